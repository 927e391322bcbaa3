/*
 * Runs a photo editor: a photo from the launch extras or the gallery is loaded into a MotionView,
 * where the user adds text and asset stickers, restyles text, recolours, inverts or crops bitmap
 * stickers, and saves or shares the bitmap from getThumbnailImage. Filter grid buttons go one of
 * two ways: some open a preview dialog built from createFilter and tuned by a FilterAdjuster, the
 * rest render on a worker thread that writes filteredBitmap and posts the sticker to updateHandler
 * for the swap on the UI thread. Save, share and gallery pick require the write-storage permission
 * first.
 */
package com.dralelix.hq.wallpapers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fonts.FontListAdapter;
import base.BaseActivity;
import colorbuilder.ColorPickerBuilder;
import colorbuilder.PositiveButtonListener;
import colorbuilder.RendererFactory;
import colorpicker.ColorPickerView;
import colorrenderer.ColorWheelRenderer;
import colorslider.AlphaSlider;
import colorslider.LightnessSlider;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.google.firebase.database.FirebaseDatabase;
import editor.EditSettings;
import editor.EditState;
import effects.ImageFilter;
import font.FontProvider;
import listeners.ColorCancelListener;
import listeners.ColorChangeListener;
import app.listeners.ColorDialogCallback;
import listeners.ColorOkListener;
import app.listeners.EditorSetupTask;
import listeners.FontSelectListener;
import listeners.HelpOkListener;
import app.listeners.LoadBitmapTask;
import app.listeners.LoadPreviewBitmapTask;
import listeners.NoShowCheckedListener;
import numbers.Ranges;
import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.TextSticker;
import style.ShadowStyle;
import texteditor.TextEditorDialog;
import app.util.AppInfoHelper;
import util.ImageEffects;
import app.util.ImageUtils;
import app.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralelix.hq.wallpapers.design.dialogs.ColorDialog;
import com.dralelix.hq.wallpapers.design.dialogs.FilterDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

import team.uptech.motionviews.ui.StickerSelectActivity;
import team.uptech.motionviews.widget.MotionView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import filters.ThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Photo editor screen built around a MotionView of bitmap and text stickers. It receives the text
 * editor result through onTextEdited and the interstitial ad callbacks through the
 * InterstitialAdListener methods.
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, TextEditorDialog.TextEditorListener,
        InterstitialAdListener {

    /**
     * Picks, by a chain of instanceof checks on the filter passed in, one AdjusterBase subclass
     * that turns a slider value into that filter's parameters. The first matching check wins, so
     * if one listed filter class extends another, the order of the checks decides which adjuster
     * it gets. Filters with no matching check leave the adjuster null, and applyProgress then does
     * nothing; for example a GPUImageGrayscaleFilter from createFilter(GRAYSCALE) gets no adjuster
     * and the preview dialog hides its seek bar.
     */
    public static class FilterAdjuster {

        /**
         * The adjuster chosen by the constructor, or null when no check matched;
         * FilterDialogFragmentx tests it for null to decide whether the slider is shown.
         */
        public final AdjusterBase<? extends GPUImageFilter> filter;

        /**
         * Typed on the filter class so each subclass calls that filter's own setters without a
         * cast. It is an inner class of FilterAdjuster, so instances are created only inside the
         * FilterAdjuster constructor, which supplies the enclosing instance.
         */
        public abstract class AdjusterBase<T extends GPUImageFilter> {

            /**
             * Assigned by the FilterAdjuster constructor right after the adjuster is created,
             * through a raw reference; it is null until then, so applyProgress must not run before
             * that assignment.
             */
            public T filter;

            /**
             * Each implementation pushes the value through scaleProgress or another mapping into
             * one or more setters of filter; nothing is rendered here, so the caller must request
             * a new render afterwards.
             */
            public abstract void applyProgress(final int progress);

            // maps a 0-100 progress value onto the range [min, max]
            public float scaleProgress(int progress, final float min, final float max) {
                // No clamping is done, so progress outside 0 to 100 lands outside [min, max].
                // Example: progress 25 with min -4 and max 4 gives 8 * 25 / 100 - 4 = -2. The
                // product is float because max - min is float, so the division by 100 does not
                // truncate.
                return (max - min) * progress / 100.0f + min;
            }
        }

        public class SwirlAdjuster extends AdjusterBase<GPUImageSwirlFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Angle runs from 0 to 2; progress 50 gives 1.0 and progress 100 gives 2.0.
                float value = scaleProgress(progress, 0f, 2f);
                filter.setAngle(value);
            }
        }

        public class GammaAdjuster extends AdjusterBase<GPUImageGammaFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Gamma runs from 0 to 3, so progress 50 gives 1.5 and progress 0 gives a gamma of
                // 0.
                filter.setGamma(scaleProgress(progress, 0f, 3f));
            }
        }

        public class SobelEdgeAdjuster extends AdjusterBase<GPUImageSobelEdgeDetectionFilter> {
            @Override
            public void applyProgress(final int progress) {
                float value = scaleProgress(progress, 0f, 5f);
                // The Sobel filter is a filter group and the line size lives on one member, so the
                // second member is fetched and cast to the 3x3 sampling type. get(1) throws if the
                // group has fewer than two members, and the cast throws if that member is of
                // another type.
                GPUImage3x3TextureSamplingFilter edgeFilter = (GPUImage3x3TextureSamplingFilter) this.filter.getFilters().get(1);
                // Line size runs from 0 to 5; progress 40 gives 2.0.
                edgeFilter.setLineSize(value);
            }
        }

        public class SphereRefractionAdjuster extends AdjusterBase<GPUImageSphereRefractionFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Radius from 0 to 1; progress 60 gives 0.6.
                filter.setRadius(scaleProgress(progress, 0f, 1f));
            }
        }

        public class GlassSphereAdjuster extends AdjusterBase<GPUImageGlassSphereFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Same 0 to 1 radius mapping as the sphere refraction adjuster.
                filter.setRadius(scaleProgress(progress, 0f, 1f));
            }
        }

        public class GaussianBlurAdjuster extends AdjusterBase<GPUImageGaussianBlurFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Blur size from 0 to 1; progress 0 sets a size of 0.
                filter.setBlurSize(scaleProgress(progress, 0f, 1f));
            }
        }

        public class RotationAdjuster extends AdjusterBase<GPUImageTransformFilter> {
            @Override
            public void applyProgress(final int progress) {
                // A 4x4 column-major matrix as used by android.opengl.Matrix; setRotateM writes
                // all 16 entries, so the zero-filled array needs no prior identity setup.
                float[] matrix = new float[16];
                // Integer arithmetic: 360 * progress / 100 truncates before conversion, so
                // progress 33 gives 11880 / 100 = 118 degrees rather than 118.8. The axis (0, 0,
                // 1) turns the image in its own plane; progress 100 gives a full 360 degree turn,
                // the same picture as 0.
                android.opengl.Matrix.setRotateM(matrix, 0, 360 * progress / 100, 0.0f, 0.0f, 1.0f);
                filter.setTransform3D(matrix);
            }
        }

        public class ColorBalanceAdjuster extends AdjusterBase<GPUImageColorBalanceFilter> {
            @Override
            public void applyProgress(final int progress) {
                float v1 = scaleProgress(progress, 0f, 1f);
                // progress / 2 and progress / 3 are integer divisions done before scaling, so the
                // three values fall off: progress 90 gives 0.9, 0.45 and 0.3, and progress 5 gives
                // 0.05, 0.02 and 0.01.
                float v2 = scaleProgress(progress / 2, 0f, 1f);
                float v3 = scaleProgress(progress / 3, 0f, 1f);
                float[] f1 = new float[]{v1, v2, v3};
                // The three values form one array passed to setShowdows; a new array is built on
                // every call.
                filter.setShowdows(f1);
            }
        }

        public class VignetteAdjuster extends AdjusterBase<GPUImageVignetteFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Vignette start from 0 to 1; createFilter starts it at 0.3, which progress 30
                // reproduces.
                filter.setVignetteStart(scaleProgress(progress, 0f, 1f));
            }
        }

        public class HazeAdjuster extends AdjusterBase<GPUImageHazeFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Distance and slope receive the same value from -0.3 to 0.3; progress 50 puts
                // both at 0, progress 100 at 0.3.
                filter.setDistance(scaleProgress(progress, -0.3f, 0.3f));
                filter.setSlope(scaleProgress(progress, -0.3f, 0.3f));
            }
        }

        public class DistortionAdjuster extends AdjusterBase<GPUImageBulgeDistortionFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Radius and scale share one progress value but use different ranges: progress 70
                // gives radius 0.7 and scale 0.4.
                filter.setRadius(scaleProgress(progress, 0f, 1f));
                filter.setScale(scaleProgress(progress, -1f, 1f));
            }
        }

        public class PixelationAdjuster extends AdjusterBase<GPUImagePixelationFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Pixel size from 1 to 100, so progress 0 still gives 1; progress 50 gives 50.5.
                filter.setPixel(scaleProgress(progress, 1f, 100f));
            }
        }

        public class ThresholdAdjuster extends AdjusterBase<ThresholdFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Line size from 0 to 5, the same range as the Sobel adjuster.
                filter.setLineSize(scaleProgress(progress, 0f, 5f));
            }
        }

        public class SharpnessAdjuster extends AdjusterBase<GPUImageSharpenFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Sharpness from -4 to 4, centred on 0 at progress 50; createFilter starts at 2.0,
                // which progress 75 reproduces.
                filter.setSharpness(scaleProgress(progress, -4f, 4f));
            }
        }

        public class ContrastAdjuster extends AdjusterBase<GPUImageContrastFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Contrast from 0 to 2; progress 50 gives 1.0, and createFilter's 2.0 equals
                // progress 100.
                filter.setContrast(scaleProgress(progress, 0f, 2f));
            }
        }

        public class CrosshatchAdjuster extends AdjusterBase<GPUImageCrosshatchFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Spacing and line width move together, the width one tenth of the spacing at
                // every step; progress 50 gives 0.03 and 0.003.
                filter.setCrossHatchSpacing(scaleProgress(progress, 0.00f, 0.06f));
                filter.setLineWidth(scaleProgress(progress, 0.00f, 0.006f));
            }
        }

        public class ColorMatrixAdjuster extends AdjusterBase<GPUImageColorMatrixFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Intensity from 0 to 1; the int bounds 0 and 1 widen to float.
                filter.setIntensity(scaleProgress(progress, 0, 1));
            }
        }

        public class HueAdjuster extends AdjusterBase<GPUImageHueFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Hue in degrees from 0 to 360; progress 25 gives 90, the value createFilter
                // starts with.
                filter.setHue(scaleProgress(progress, 0.0f, 360.0f));
            }
        }

        public class MonochromeAdjuster extends AdjusterBase<GPUImageMonochromeFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Intensity from 0 to 1; createFilter's 1.0 matches progress 100.
                filter.setIntensity(scaleProgress(progress, 0, 1));
            }
        }

        public class BrightnessAdjuster extends AdjusterBase<GPUImageBrightnessFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Brightness from -1 to 1; progress 50 gives 0 and progress 75 gives 0.5.
                filter.setBrightness(scaleProgress(progress, -1, 1));
            }
        }

        public class OpacityAdjuster extends AdjusterBase<GPUImageOpacityFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Opacity from 0 to 1; progress 0 sets an opacity of 0.
                filter.setOpacity(scaleProgress(progress, 0, 1));
            }
        }

        public class WhiteBalanceAdjuster extends AdjusterBase<GPUImageWhiteBalanceFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Temperature from 2000 to 8000; progress 50 gives 5000, the value createFilter
                // sets, so the preview starts level with the slider's middle.
                filter.setTemperature(scaleProgress(progress, 2000.0f, 8000.0f));
            }
        }

        public class BilateralBlurAdjuster extends AdjusterBase<GPUImageBilateralBlurFilter> {
            @Override
            public void applyProgress(int progress) {
                // Distance normalization factor from 0 to 15; progress 20 gives 3.0.
                filter.setDistanceNormalizationFactor(scaleProgress(progress, 0.0f, 15.0f));
            }
        }

        public class EmbossAdjuster extends AdjusterBase<GPUImageEmbossFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Intensity from 0 to 4; progress 97 gives 3.88, the same value the emboss grid
                // button computes with interpolate(97, 0, 4).
                filter.setIntensity(scaleProgress(progress, 0, 4));
            }
        }

        public class RedAdjuster extends AdjusterBase<GPUImageRGBFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Only the red channel follows the slider; green and blue keep the 1.0 they got in
                // createFilter.
                filter.setRed(scaleProgress(progress, 0.0f, 1.0f));
            }
        }

        public class PosterAdjuster extends AdjusterBase<GPUImagePosterizeFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Uses Ranges.scale with its own arguments instead of scaleProgress, so this
                // mapping is defined by that helper.
                filter.setColorLevels(Ranges.scale(progress, 49, 100, 1));
            }
        }

        public class SepiaAdjuster extends AdjusterBase<GPUImageSepiaToneFilter> {
            @Override
            public void applyProgress(final int progress) {
                // This range tops out at 2, while ColorMatrixAdjuster above tops out at 1.
                filter.setIntensity(scaleProgress(progress, 0, 2));
            }
        }

        public class LevelsAdjuster extends AdjusterBase<GPUImageLevelsFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Only the second of the five values follows the slider, from 0 to 1; the others
                // stay 0, 1, 0 and 1.
                filter.setMin(0f, scaleProgress(progress, 0.0f, 1.0f), 1f, 0f, 1f);
            }
        }

        public class ExposureAdjuster extends AdjusterBase<GPUImageExposureFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Exposure from -10 to 10, 0 at progress 50, the value createFilter starts with;
                // each slider step moves it by 0.2.
                filter.setExposure(scaleProgress(progress, -10f, 10f));
            }
        }

        public class SaturationAdjuster extends AdjusterBase<GPUImageSaturationFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Saturation from 0 to 2; progress 50 gives 1.0, the value createFilter starts
                // with.
                filter.setSaturation(scaleProgress(progress, 0f, 2f));
            }
        }

        public class HighlightAdjuster extends AdjusterBase<GPUImageHighlightShadowFilter> {
            @Override
            public void applyProgress(final int progress) {
                // Shadows and highlights take the same value from 0 to 1, whereas createFilter
                // starts them apart at 0 and 1; the first slider move brings them together.
                filter.setShadows(scaleProgress(progress, 0, 1));
                filter.setHighlights(scaleProgress(progress, 0, 1));
            }
        }

        /**
         * A null filter matches no instanceof test and so leaves the adjuster null. Types
         * createFilter can build but that have no branch here, such as grayscale, invert, tone
         * curve, Laplacian or the convolution kernel, also end with a null adjuster.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            // Declared raw so the plain GPUImageFilter can be stored on it below without a cast;
            // the branch that matched guarantees the runtime type fits the subclass's type
            // parameter.
            AdjusterBase f;
            if (filter instanceof GPUImageSharpenFilter) {
                f = new SharpnessAdjuster();
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                f = new SepiaAdjuster();
            } else if (filter instanceof GPUImageContrastFilter) {
                f = new ContrastAdjuster();
            } else if (filter instanceof GPUImageGammaFilter) {
                f = new GammaAdjuster();
            } else if (filter instanceof GPUImageBrightnessFilter) {
                f = new BrightnessAdjuster();
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                f = new SobelEdgeAdjuster();
            } else if (filter instanceof GPUImageEmbossFilter) {
                f = new EmbossAdjuster();
            } else if (filter instanceof ThresholdFilter) {
                f = new ThresholdAdjuster();
            } else if (filter instanceof GPUImageHueFilter){
                f = new HueAdjuster();
            } else if (filter instanceof GPUImagePosterizeFilter){
                f = new PosterAdjuster();
            } else if (filter instanceof GPUImagePixelationFilter){
                f = new PixelationAdjuster();
            } else  if (filter instanceof GPUImageSaturationFilter){
                f = new SaturationAdjuster();
            } else if (filter instanceof GPUImageExposureFilter){
                f = new ExposureAdjuster();
            } else if (filter instanceof GPUImageHighlightShadowFilter){
                f = new HighlightAdjuster();
            } else if (filter instanceof GPUImageMonochromeFilter){
                f = new MonochromeAdjuster();
            } else  if (filter instanceof GPUImageOpacityFilter){
                f = new OpacityAdjuster();
            } else if (filter instanceof GPUImageRGBFilter){
                f = new RedAdjuster();
            } else  if (filter instanceof GPUImageWhiteBalanceFilter){
                f = new WhiteBalanceAdjuster();
            } else  if (filter instanceof GPUImageVignetteFilter){
                f = new VignetteAdjuster();
            } else  if (filter instanceof GPUImageColorMatrixFilter){
                f = new ColorMatrixAdjuster();
            } else  if (filter instanceof GPUImageGaussianBlurFilter){
                f = new GaussianBlurAdjuster();
            } else  if (filter instanceof GPUImageCrosshatchFilter){
                f = new CrosshatchAdjuster();
            } else  if (filter instanceof GPUImageBulgeDistortionFilter){
                f = new DistortionAdjuster();
            } else  if (filter instanceof GPUImageGlassSphereFilter){
                f = new GlassSphereAdjuster() ;
            } else  if (filter instanceof GPUImageHazeFilter){
                f = new HazeAdjuster() ;
            } else  if (filter instanceof GPUImageSphereRefractionFilter){
                f = new SphereRefractionAdjuster();
            } else  if (filter instanceof GPUImageSwirlFilter){
                f = new SwirlAdjuster();
            } else  if (filter instanceof GPUImageColorBalanceFilter){
                f = new ColorBalanceAdjuster();
            } else  if (filter instanceof GPUImageLevelsFilter){
                f = new LevelsAdjuster();
            } else  if (filter instanceof GPUImageBilateralBlurFilter){
                f = new BilateralBlurAdjuster();
            } else  if (filter instanceof GPUImageTransformFilter){
                f = new RotationAdjuster();
            } else {
                f = null;
            }

            // The filter is stored on the adjuster only after the branch chain, so all branches
            // share this one assignment.
            if (f != null) {
                f.filter = filter;
            }
            this.filter = f;
        }

        /**
         * Delegates to the chosen adjuster and quietly ignores the call when none was found.
         */
        public void applyProgress(final int progress) {
            if (filter != null)
                filter.applyProgress(progress);
        }
    }

    /**
     * Bottom-sheet fragment that previews one filter on a GPUImageView: onCreateDialog inflates
     * dialog_filter, binds its views, decodes the image bytes and filter type from the arguments
     * and wires the seek bar to a FilterAdjuster. The arguments must hold the keys image and
     * filter_type before the dialog is created, or getArguments or the byte array is null and
     * creation throws.
     */
    public static class FilterDialogFragmentx extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        @BindView(R.id.button_cancel)
        public Button button_cancel;
        @BindView(R.id.button_save)
        public Button button_save;
        @BindView(R.id.gpuimage)
        public GPUImageView mGPUImageView;
        @BindView(R.id.seekBar)
        public SeekBar seekBar;
        /**
         * Built from the filter_type argument; the adjuster and the GPUImageView hold this same
         * instance, so slider changes show up on the next render.
         */
        public GPUImageFilter filter;
        public FilterAdjuster adjuster;

        @Override
        public void onAttach(final Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar);
            // With cancelable false, back presses and outside touches do not dismiss the dialog.
            setCancelable(false);
            final View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter, null);
            // Binding must come before the listener calls below, because the annotated fields are
            // null until ButterKnife.bind fills them from root.
            ButterKnife.bind(this, root);
            builder.setView(root);
            button_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    // The adjuster first updates the filter's parameters, then requestRender
                    // redraws the preview with them; the render is requested even when no adjuster
                    // exists, which redraws the same image.
                    if (adjuster != null) {
                        adjuster.applyProgress(progress);
                    }
                    mGPUImageView.requestRender();
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                }
            });

            getActivity();
            // Enums are Serializable, so the type travels through the Bundle; a type createFilter
            // has no case for makes it throw IllegalStateException here.
            FilterType type = (FilterType) getArguments().getSerializable("filter_type");
            filter = PhotoEditActivity.createFilter(type);
            byte[] scratch = getArguments().getByteArray("image");
            // decodeByteArray returns null for bytes it cannot decode, and a null array throws on
            // scratch.length before that.
            Bitmap photoBmp = BitmapFactory.decodeByteArray(scratch, 0, scratch.length);
            mGPUImageView.setImage(photoBmp);
            mGPUImageView.setFilter(filter);

            adjuster = new FilterAdjuster(filter);
            // The slider is shown only when FilterAdjuster found a mapping for this filter: SEPIA
            // shows it, GRAYSCALE hides it.
            seekBar.setVisibility(adjuster.filter != null ? View.VISIBLE : View.GONE);
            return builder.create();
        }

        @Override
        public void onResume() {
            final Window window = getDialog().getWindow();
            final Point size = new Point();
            final Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // The dialog is 85 percent of the display width; on a 1080 pixel wide display that is
            // 918.
            final int width = (int) (size.x * 0.85);
            // Height wraps the content, so only the width is fixed.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gravity and soft input mode are set before super.onResume.
            window.setGravity(Gravity.CENTER);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            super.onResume();
        }
    }

    public static final int NO_INDEX = 0;
    /** Read by EditorSetupTask when it adds a text sticker. */
    public static int editMode;

    /**
     * Holds the banner built in onCreate; it is revealed when the banner loads and hidden for a
     * while by removeAdsIcon.
     */
    public ViewGroup adContainer;
    /**
     * Destroyed and set to null in onDestroy.
     */
    public AdView adView;

    /**
     * Created in onCreate from the app resources; its fontNames list feeds the font picker dialog.
     */
    public FontProvider fontLoader;
    /**
     * Placeholder text; showTextEditor compares it case-insensitively and clears it before opening
     * the editor.
     */
    public String defaultText = "Double clicks to start editing.";

    /**
     * At most one colour dialog is kept here; the rgb button dismisses the previous one before
     * showing a new one.
     */
    public ColorDialog colorDialog;

    /**
     * The launching intent; onCreate reads the photo path and name from its extras and the up
     * button navigates back to it.
     */
    public Intent launchIntent;
    /**
     * Base of the saved and shared file names; onCreate replaces it with the mphoto_name extra
     * when reading that extra succeeds.
     */
    public String photoName = "xxxx1";
    /**
     * Path of the photo loaded at start; the restore button reloads it, and onDestroy deletes it
     * when it lies under the temporary images directory.
     */
    public String photoPath;
    /**
     * Set by the filter worker thread each time it runs, just before it writes the log entry.
     */
    public FirebaseDatabase analyticsClient;
    /**
     * The last shared file; shareImage deletes it before writing a new one, and onDestroy deletes
     * it.
     */
    public File tempFile = null;
    public View squareButton, circleButton;
    public View colorButton, colorsButton, rgbButton;
    public View zoomInButton, zoomOutButton;
    public View saveButton, writeOptions, shareButton;
    public View stickerButton, newButton, filtersButton;
    /**
     * Holds every sticker; the buttons act on its selected entity.
     */
    public MotionView motionView;
    public View addOperationView, fontButton;
    public EditState stickerState = null;
    /**
     * Read by the colors button for a selected bitmap sticker: false means the next press runs
     * prepareBitmap, true means it restores from backupBitmap.
     */
    public boolean colorToggled = false;
    public Toolbar toolbar;

    public final MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback() {
        @Override
        public void onEntityDoubleTap(final Sticker entity) {
            // The default text asks for a double tap to edit the text.
            showTextEditor(PhotoEditActivity.this);
        }
    };

    /**
     * Opens TextEditorDialog for the selected text sticker only; with nothing selected, or a
     * bitmap sticker selected, it does nothing. The current text goes in under editor_text_arg and
     * the edited text comes back through onTextEdited, which this activity implements as the
     * dialog's TextEditorListener. The dialog uses the framework fragment manager, not the support
     * one used for filter dialogs.
     */
    public static void showTextEditor(final PhotoEditActivity activity) {
        final Sticker textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            // The placeholder is cleared in the model itself, so the editor opens empty and the
            // model keeps the empty text until onTextEdited sets a new one.
            if (((EditSettings) textEntity.model).text.equalsIgnoreCase(activity.defaultText)) {
                ((EditSettings) textEntity.model).text = "";
            }
            final String text = ((EditSettings) textEntity.model).text;
            final TextEditorDialog fragment = new TextEditorDialog();
            final Bundle arguments = new Bundle();
            arguments.putString("editor_text_arg", text);
            fragment.setArguments(arguments);
            fragment.show(activity.getFragmentManager(), TextEditorDialog.class.getName());
        }
    }

    /**
     * Builds a fresh filter for one FilterType with preset starting values, so each dialog gets
     * its own instance. Types with no case, such as all the BLEND values and LOOKUP_AMATORKA,
     * reach the default and throw IllegalStateException, and a null type throws
     * NullPointerException at the switch. Presets need not match the FilterAdjuster ranges; the
     * first slider move replaces them with the slider's mapping.
     */
    public static GPUImageFilter createFilter(final FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                final GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(2.0f);
                return sharpenFilter;
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case THREE_X_THREE_CONVOLUTION:
                final GPUImage3x3ConvolutionFilter convolutionFilter = new GPUImage3x3ConvolutionFilter();
                // Read row by row the kernel is -1 0 1, -2 0 2, -1 0 1, the Sobel kernel for
                // change along the horizontal axis, so vertical edges respond most.
                convolutionFilter.setConvolutionKernel(new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f
                });
                return convolutionFilter;
            case FILTER_GROUP:
                // Group members run in list order: contrast first, then directional Sobel edges,
                // then grayscale on the edge result.
                final LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                return new GPUImageFilterGroup(filters);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case BRIGHTNESS:
                // The constructor's 2.5 is overwritten at once, so the filter starts at brightness
                // 1.5, outside the -1 to 1 range BrightnessAdjuster later uses.
                final GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(2.5f);
                brightnessFilter.setBrightness(1.5f);
                return brightnessFilter;
            case INVERT:
                return new GPUImageColorInvertFilter();
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case HIGHLIGHT_SHADOW:
                // Shadows start at 0 and highlights at 1; HighlightAdjuster later sets both to one
                // shared value.
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case MONOCHROME:
                // Full intensity with an RGBA tone of 0.6, 0.45, 0.3 and alpha 1;
                // MonochromeAdjuster varies only the intensity.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case OPACITY:
                return new GPUImageOpacityFilter(1.0f);
            case RGB:
                return new GPUImageRGBFilter(1.0f,1.0f,1.0f);
            case WHITE_BALANCE:
                // Temperature 5000 with tint 0, the midpoint of WhiteBalanceAdjuster's 2000 to
                // 8000 range.
                return new GPUImageWhiteBalanceFilter(5000.0f,0.0f);
            case VIGNETTE:
                // Centre at (0.5, 0.5) in normalised coordinates, the middle of the image, with a
                // black vignette running from 0.3 to 0.75.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                return new GPUImageToneCurveFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case CROSSHATCH:
                return new GPUImageCrosshatchFilter();
            case BOX_BLUR:
                return new GPUImageBoxBlurFilter();
            case CGA_COLORSPACE:
                return new GPUImageCGAColorspaceFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case GLASS_SPHERE:
                return new GPUImageGlassSphereFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case LAPLACIAN:
                return new GPUImageLaplacianFilter();
            case NON_MAXIMUM_SUPPRESSION:
                return new GPUImageNonMaximumSuppressionFilter();
            case SPHERE_REFRACTION:
                return new GPUImageSphereRefractionFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case WEAK_PIXEL_INCLUSION:
                return new GPUImageWeakPixelInclusionFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
                // The second value is 3 here, while LevelsAdjuster maps the slider only into 0 to
                // 1, so the first slider move replaces it.
                levelsFilter.setMin(0f, 3f, 1f, 0f, 1f);
                return levelsFilter;
            case BILATERAL_BLUR:
                return new GPUImageBilateralBlurFilter();
            case HALFTONE:
                return new GPUImageHalftoneFilter();
            case TRANSFORM2D:
                return new GPUImageTransformFilter();
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * Same formula as AdjusterBase.scaleProgress. The grid buttons use it to apply fixed slider
     * positions. For example, percent 97 from 0 to 5 gives 4.85, and percent 30 from -1 to 1 gives
     * -0.4.
     */
    public final float interpolate(int percent,float start,float end) {
        return start + (end - start) * percent/100;
    }

    /**
     * Gives the most recently shown filter dialog a PhotoEditFilterListener bound to this
     * activity. onClick calls it right after showFilterDialog in the same try block, so if showing
     * throws, no callback is attached.
     */
    public final void bindFilterCallback() {
        if (filterDialog != null) {
            filterDialog.callback = new PhotoEditFilterListener(this);
        }
    }

    /**
     * Shows the filter preview for the selected bitmap sticker: a dialog still attached under the
     * same tag is removed in the same transaction, the transaction goes on the back stack, and the
     * sticker's bitmap plus the filter type are passed as arguments. show(ft, tag) commits the
     * transaction.
     */
    public final void showFilterDialog(final FilterType type) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = supportFragmentManager.beginTransaction();
        final Fragment previous = getSupportFragmentManager().findFragmentByTag(FilterDialogFragment.class.getName());
        if (previous != null) {
            ft.remove(previous);
        }
        // add the transaction to the back stack without a name
        if (!ft.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        ft.addToBackStack(null);
        // The cast throws ClassCastException unless the selected entity is a BitmapSticker;
        // onClick checks this before calling and toasts anything thrown here.
        BitmapSticker selectedSticker = (BitmapSticker) motionView.getSelectedEntity();
        Bitmap inputBitmap = selectedSticker.bitmap;
        final Bundle arguments = new Bundle();
        final FilterDialogFragment fragment = new FilterDialogFragment();
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap crosses the Bundle as JPEG bytes at quality 50, which keeps the argument
        // small; JPEG drops the alpha channel, so the preview has no transparency.
        inputBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        arguments.putByteArray("image", stream.toByteArray());
        arguments.putSerializable("filter_type", type);
        fragment.setArguments(arguments);
        // Kept so bindFilterCallback attaches the callback to this new fragment.
        filterDialog = fragment;
        fragment.show(ft, FilterDialogFragment.class.getName());
    }

    /**
     * Tapping it hides the ad container for 21 seconds, after which a delayed task shows it again.
     */
    public ImageView removeAdsIcon;

    public FilterDialogFragment filterDialog = null;
    /**
     * Progress overlay shown by onClick before the worker thread starts and hidden again by
     * updateHandler.
     */
    public View progressLayout;
    /**
     * Created during field initialisation, so this Handler is bound to the main looper and
     * handleMessage runs on the UI thread. Any exception is swallowed. The result goes to the
     * sticker the worker filtered, sent as the message's obj, and its old bitmap is recycled.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The overlay goes away and the filter layout is enabled before the bitmap swap,
                // so the controls come back even if the swap throws.
                progressLayout.setVisibility(View.GONE);
                findViewById(R.id.filter_layout).setEnabled(true);
                BitmapSticker modelEntity = (BitmapSticker) msg.obj;
                Bitmap sourceBitmap = modelEntity.bitmap;
                modelEntity.bitmap = filteredBitmap;
                motionView.invalidate();
                // The old bitmap is recycled only after the sticker points at the new one, so the
                // redraw queued by invalidate draws the filtered bitmap.
                sourceBitmap.recycle();
            } catch (Exception e) {}
        }
    };
    /**
     * Written by the worker thread in onClick and read by updateHandler on the UI thread; the
     * Message sent after the write hands it over.
     */
    public Bitmap filteredBitmap = null;

    /**
     * Handles two request codes. REQUEST_STICKER_SELECT adds an asset sticker; pickRequestCode
     * imports a gallery image, writes a processed copy into the shared directory and loads it
     * through LoadPreviewBitmapTask. Errors on either path become toasts rather than being thrown.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This branch does not return, so control falls through to the pick check
        // below, which returns early for the sticker request code.
        if (resultCode == RESULT_OK && requestCode == REQUEST_STICKER_SELECT && intent != null) {
            // The extra holds an asset path, opened below through getAssets().
            final String stickerPath = intent.getStringExtra("extra_sticker_id");
            if (stickerPath != null) {
                // Posted on the MotionView so the sticker is created on the UI thread from the
                // view's measured width and height.
                this.motionView.post(new Runnable() {
                    @Override
                    public void run() {
                        final EditState state = new EditState();
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // try-with-resources closes the asset stream even when decoding or adding
                        // the sticker fails.
                        try (InputStream in = getAssets().open(stickerPath)) {
                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            final BitmapSticker modelEntity = new BitmapSticker(state, bitmap, motionView.getWidth(), motionView.getHeight());
                            motionView.addEntityAndPosition(modelEntity);
                        } catch (final Exception ex) {
                            ToastUtil.error(PhotoEditActivity.this, ex.toString(), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                });
            }
        }
        File source;
        long filesize;
        try {
            if (requestCode != pickRequestCode || resultCode != RESULT_OK || intent == null || intent.getData() == null) {
                return;
            }
            // ImageUtils.getPath turns the content URI into a file path; a null path makes new
            // File throw NullPointerException, which the catch turns into a toast.
            source = new File(ImageUtils.getPath(getApplicationContext(), intent.getData()));
            filesize = source.length();
        } catch (Exception selImagesException) {
            ToastUtil.error(this, selImagesException.toString(), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Bytes to megabytes with 1024 * 1024: 2,621,440 bytes give 2.5.
        double size_in_double = ((double) filesize) / 1024.0 / 1024.0;
        try {
            // Rounds to two decimals; Locale.US forces a dot as the decimal separator so
            // parseDouble can read the text back, which a comma locale would break. Example: 3.004
            // MB becomes 3.00 and so falls in the 1 to 3 band below.
            String size_string = String.format(Locale.US, "%.2f", size_in_double);
            double size = Double.parseDouble(size_string);
            // Above 6 MB the user is only warned; processing continues.
            if (size > 6.0) {
                Toast.makeText(this, "   image size is large : " + size + " MB :Max allowed is 6.0 MB", Toast.LENGTH_LONG).show();
            }
            File fileObj;
            // decodeFile returns null for an unreadable file; the next getHeight call then throws
            // and the outer catch shows a toast.
            final Bitmap bm2 = BitmapFactory.decodeFile(source.getPath());
            // Files above 1 MB and up to 3 MB are cut to a centre region before circling; all
            // others, including those above 3 MB, use the whole bitmap. The crop size is a quarter
            // of each side: a 4000 by 3000 image passes 1000 and 750.
            if (size > 1 && size <= 3) {
                int h = bm2.getHeight();
                int w = bm2.getWidth();
                Bitmap src = ImageUtils.cropCenterScale(bm2, w / 2 / 2, h / 2 / 2);
                int rad = 0;
                Bitmap circleBitmap = ImageUtils.toCircleBitmap(src, rad);
                OutputStream outStream = null;
                // Both branches write to the same file, u1.jpg in the shared directory, so each
                // import replaces the previous one.
                File file = new File(PhotoApplication.getInstance().getSharedDir().getAbsoluteFile(), "u1" + ".jpg");
                outStream = new FileOutputStream(file);
                // The data is PNG even though the name ends in .jpg; PNG compression ignores the
                // quality value 80.
                circleBitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                outStream.flush();
                outStream.close();
                // Recycled once written; LoadPreviewBitmapTask receives the file path, not this
                // bitmap.
                circleBitmap.recycle();
                fileObj = new File(PhotoApplication.getInstance().getSharedDir().getAbsoluteFile() + File.separator + "u1" + ".jpg");
                String fileInSDCardStr = PhotoApplication.getInstance().getSharedDir().getAbsoluteFile() + File.separator + "u1" + ".jpg";
                // The preview task receives the file path and runs later on the UI thread through
                // the MotionView's queue.
                this.motionView.post(new LoadPreviewBitmapTask(this, fileInSDCardStr));
            } else {
                bm2.getHeight();
                bm2.getWidth();
                Bitmap dst2 = bm2;
                int rad = 0;
                Bitmap circleBitmap2 = ImageUtils.toCircleBitmap(dst2, rad);
                OutputStream outStream = null;
                File file = new File(PhotoApplication.getInstance().getSharedDir().getAbsoluteFile(), "u1" + ".jpg");
                outStream = new FileOutputStream(file);
                // Same write as the cropped branch, with quality 90, which PNG also ignores.
                circleBitmap2.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                outStream.flush();
                outStream.close();
                circleBitmap2.recycle();
                fileObj = new File(PhotoApplication.getInstance().getSharedDir().getAbsoluteFile() + File.separator + "u1" + ".jpg");
                String fileInSDCardStr = PhotoApplication.getInstance().getSharedDir().getAbsoluteFile() + File.separator + "u1" + ".jpg";
                this.motionView.post(new LoadPreviewBitmapTask(this, fileInSDCardStr));
            }
            Uri.fromFile(fileObj);
        } catch (Exception sizeParseException) {
            ToastUtil.error(this, sizeParseException.toString(), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Request code for the gallery chooser started by the floating button and checked in
     * onActivityResult.
     */
    public int pickRequestCode = 110;

    /**
     * Handles the filter grid buttons registered in onCreate. Without a selected bitmap sticker it
     * only warns. Ids matched by the dialog branches open a FilterDialogFragment with a preset
     * FilterType; any other id falls to the worker branch, which renders a fixed filter on a
     * background thread.
     */
    @Override
    public void onClick(final View v) {
        // instanceof is false for null, so a missing selection also goes to the warning.
        if (motionView.getSelectedEntity() instanceof BitmapSticker && motionView.getSelectedEntity() != null) {
            final int id = v.getId();
            if (id == R.id.btn_grid_swirl) {
                try {
                    // Each dialog branch has the same shape: show the dialog, then attach the
                    // callback; an exception in either step is shown as a long toast and no worker
                    // runs.
                    showFilterDialog(FilterType.SWIRL);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            } else if (id == R.id.btn_grid_block) {
                try {
                    showFilterDialog(FilterType.MONOCHROME);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            } else if (id == R.id.btn_tv) {
                try {
                    showFilterDialog(FilterType.VIGNETTE);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            } else if (id == R.id.btn_grid_glow) {
                try {
                    showFilterDialog(FilterType.EXPOSURE);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_lemo) {
                try {
                    showFilterDialog(FilterType.GAMMA);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_hdr) {
                try {
                    showFilterDialog(FilterType.TONE_CURVE);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
            else if (id == R.id.btn_grid_distortion) {
                try {
                    showFilterDialog(FilterType.BULGE_DISTORTION);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_grid_emboss) {
                try {
                    showFilterDialog(FilterType.EMBOSS);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
            else if (id == R.id.btn_grid_relief) {
                try {
                    showFilterDialog(FilterType.LAPLACIAN);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_grid_sharpen) {
                try {
                    showFilterDialog(FilterType.SHARPEN);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_grid_pixelate) {
                try {
                    showFilterDialog(FilterType.PIXELATION);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_light) {
                try {
                    showFilterDialog(FilterType.BRIGHTNESS);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }else if (id == R.id.btn_grid_motion) {
                try {
                    showFilterDialog(FilterType.GAUSSIAN_BLUR);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();

                }
            }
            else if (id == R.id.btn_grid_hue) {
                try {
                    showFilterDialog(FilterType.HUE);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
            else if (id == R.id.btn_grid_contrast) {
                try {
                    showFilterDialog(FilterType.CONTRAST);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
            else if (id == R.id.btn_grid_edges) {
                try {
                    showFilterDialog(FilterType.SOBEL_EDGE_DETECTION);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }

            }
            else if (id == R.id.btn_grid_sepia) {
                try {
                    showFilterDialog(FilterType.SEPIA);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
            else if (id == R.id.btn_grid_saturation) {
                try {
                    showFilterDialog(FilterType.SATURATION);
                    bindFilterCallback();
                } catch (Exception excp) {
                    ToastUtil.error(this, excp.toString(), Toast.LENGTH_LONG, true).show();
                }
            }


            else {
                // The layout is disabled and the progress view shown before the worker starts.
                // updateHandler hides the progress view and enables the layout again.
                findViewById(R.id.filter_layout).setEnabled(false);
                progressLayout.setVisibility(View.VISIBLE);
                // The sticker is captured now, on the UI thread, so the result returns to it even
                // if the selection changes while the thread runs.
                final BitmapSticker selectedSticker = (BitmapSticker) motionView.getSelectedEntity();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Bitmap sourceBitmap = null;
                        PhotoEditActivity activity = PhotoEditActivity.this;
                        String filterName = "Unknown";
                        // v is the clicked button captured from onClick; its id picks the branch
                        // below.
                        int viewId = v.getId();
                        // A new GPUImage per click renders off-screen from the base context;
                        // nothing is kept between clicks.
                        GPUImage gpuImage = new GPUImage(activity.getBaseContext());
                        sourceBitmap = selectedSticker.bitmap;
                        if (selectedSticker instanceof BitmapSticker) {
                            // each GPU branch installs its filter on the renderer before rendering
                            if (viewId == R.id.btn_skitch) {
                                GPUImageSketchFilter gpuFilter = new GPUImageSketchFilter();
                                gpuImage.setFilter(gpuFilter);
                                // The bitmap overload renders sourceBitmap through the filter just
                                // set and returns a new bitmap, leaving sourceBitmap for
                                // updateHandler to recycle.
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                filterName = "Skitch";
                            } else if (viewId == R.id.btn_tv) {
                                GPUImageFilter gpuFilter = new GPUImageVignetteFilter();
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                // Destroyed after rendering to free its GL program; the filter is
                                // not reused.
                                gpuFilter.destroy();
                                filterName = "Tv";
                            } else if (viewId == R.id.btn_hdr) {
                                GPUImageFilter gpuFilter = new GPUImageToneCurveFilter();
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                gpuFilter.destroy();
                                filterName = "Hdr";
                            } else if (viewId == R.id.btn_lemo) {
                                GPUImageFilter gpuFilter = new GPUImageGammaFilter();
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                gpuFilter.destroy();
                                filterName = "Lomo";
                            } else if (viewId == R.id.btn_old) {
                                // Old, Gray and the other ImageFilter styles run on the CPU,
                                // without GPUImage.
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.OLD);
                                filterName = "Old";
                            } else if (viewId == R.id.btn_gray) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.GRAY);
                                filterName = "Gray";
                            } else if (viewId == R.id.btn_oil) {
                                GPUImageSketchFilter gpuFilter = new GPUImageSketchFilter();
                                gpuImage.setFilter(gpuFilter);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                filterName = "Unknown";
                            } else if (viewId == R.id.btn_gotham) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.GOTHAM);
                                filterName = "Gotham";
                            } else if (viewId == R.id.btn_neon) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.NEON, 200, 50, 100);
                                filterName = "Neon";
                            } else if (viewId == R.id.btn_light) {
                                int w = sourceBitmap.getWidth();
                                int h = sourceBitmap.getHeight();
                                // Passes the bitmap centre and half its width: for 800 by 600 that
                                // is 400, 300 and 400.
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.LIGHT, w / 2, h / 2, w / 2);
                                filterName = "Light";
                            } else if (viewId == R.id.btn_grid_relief) {
                                GPUImageLaplacianFilter gpuFilter = new GPUImageLaplacianFilter();
                                float lineSize = activity.interpolate(97,0.0F,5.0F);
                                gpuFilter.setLineSize(lineSize);
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                gpuFilter.destroy();
                                filterName = "Laplacian";
                            } else if (viewId == R.id.btn_grid_reflection) {

                                // Output is one and a half times as tall: an 800 by 600 sticker
                                // becomes 800 by 900, the original on top and its flipped lower
                                // half below a 4 pixel band.
                                int width = sourceBitmap.getWidth();
                                int height = sourceBitmap.getHeight();
                                // This will not scale but will flip on the Y axis
                                Matrix matrix = new Matrix();
                                matrix.preScale(1, -1);

                                // Create a Bitmap with the flip matrix applied to it.
                                // We only want the bottom half of the image.
                                Bitmap flippedImg = Bitmap.createBitmap(sourceBitmap, 0, height / 2, width, height / 2, matrix, false);

                                // Create a new bitmap with same width but taller to fit reflection
                                Bitmap bitmapWithReflection = Bitmap.createBitmap(width
                                        , (height + height / 2), Bitmap.Config.ARGB_8888);

                                // Create a new Canvas with the bitmap that's big enough for
                                // the image plus gap plus reflection
                                Canvas canvas = new Canvas(bitmapWithReflection);
                                // Draw in the original image
                                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                                // Draw in the gap
                                Paint defaultPaint = new Paint();
                                // A new Paint draws opaque black, so this band separates the image
                                // from its reflection.
                                canvas.drawRect(0, height, width, height + 4, defaultPaint);
                                // Draw in the reflection
                                canvas.drawBitmap(flippedImg, 0, height + 4, null);

                                // Create a shader that is a linear gradient that covers the reflection
                                Paint paint = new Paint();
                                // The gradient runs from the bottom of the original image
                                // downward, from alpha 0x70 to fully transparent. With DST_IN the
                                // drawn rectangle keeps what is already there scaled by the
                                // gradient's alpha, so the band and reflection fade from about 44
                                // percent opacity (112 of 255) to nothing.
                                LinearGradient shader = new LinearGradient(0, sourceBitmap.getHeight(), 0,
                                        bitmapWithReflection.getHeight() + 4, 0x70ffffff, 0x00ffffff,
                                        Shader.TileMode.CLAMP);
                                // Set the paint to use this shader (linear gradient)
                                paint.setShader(shader);
                                // Set the Transfer mode to be porter duff and destination in
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                // Draw a rectangle using the paint with our linear gradient
                                canvas.drawRect(0, height, width,
                                        bitmapWithReflection.getHeight() + 4, paint);
                                // No filterName is set here, so the log entry for this branch says
                                // Unknown.
                                activity.filteredBitmap = bitmapWithReflection;

                            } else if (viewId == R.id.btn_grid_pixelate) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.PIXELATE, 8);
                                filterName = "Pixelate";
                            } else if (viewId == R.id.btn_grid_blure) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.AVERAGE_BLUR, 3);
                                filterName = "Blure";
                            } else if (viewId == R.id.btn_grid_motion) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.MOTION_BLUR, 7, 1);
                                filterName = "Motion";
                            } else if (viewId == R.id.btn_grid_gaussian) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.GAUSSIAN_BLUR, 1.8);
                                filterName = "Gaussian";
                            } else if (viewId == R.id.btn_grid_sharpen) {
                                activity.filteredBitmap = ImageFilter.applyStyle(sourceBitmap, ImageFilter.SHARPEN);
                                filterName = "Sharpen";
                            } else if (viewId == R.id.btn_grid_invert) {
                                activity.filteredBitmap = ImageEffects.invertColors(sourceBitmap);
                                filterName = "Invert";
                            } else if (viewId == R.id.btn_grid_block) {
                                GPUImageFilter gpuFilter = new GPUImageMonochromeFilter();
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                gpuFilter.destroy();
                                filterName = "Block";
                            } else if (viewId == R.id.btn_grid_glow) {
                                GPUImageFilter gpuFilter = new GPUImageExposureFilter();
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                                gpuFilter.destroy();
                                filterName = "Glow";
                            } else if (viewId == R.id.btn_grid_swirl) {
                                GPUImageSwirlFilter gpuFilter = new GPUImageSwirlFilter();
                                // interpolate(15, 0, 2) gives an angle of 0.3.
                                float angle = activity.interpolate(15,0.0F,2.0F);
                                gpuFilter.setAngle(angle);
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                // The image was stored with setImage above, and the no-argument
                                // overload renders that stored image.
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                gpuFilter.destroy();
                                filterName = "Swirl";
                            }
                            else if (viewId == R.id.btn_grid_distortion) {
                                GPUImageBulgeDistortionFilter gpuFilter = new GPUImageBulgeDistortionFilter();
                                // Percent 70 gives radius 0.7 and scale 0.4, the pair
                                // DistortionAdjuster also yields at progress 70.
                                float radius = activity.interpolate(70,0.0F,1.0F);
                                float scale = activity.interpolate(70,-1.0F,1.0F);
                                gpuFilter.setRadius(radius);
                                gpuFilter.setScale(scale);
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                gpuFilter.destroy();
                                filterName = "Distortion";
                            }
                            else if (viewId == R.id.btn_grid_distortion2) {
                                GPUImageBulgeDistortionFilter gpuFilter = new GPUImageBulgeDistortionFilter();
                                // Percent 30 gives radius 0.3 and a negative scale, opposite in
                                // sign to the 70 percent preset above.
                                float radius = activity.interpolate(30,0.0F,1.0F);
                                float scale = activity.interpolate(30,-1.0F,1.0F);
                                gpuFilter.setRadius(radius);
                                gpuFilter.setScale(scale);
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                gpuFilter.destroy();
                                filterName = "Distortion2";
                            }
                            else if (viewId == R.id.btn_grid_emboss) {
                                GPUImageEmbossFilter gpuFilter = new GPUImageEmbossFilter();
                                // Percent 97 gives intensity 3.88 on the 0 to 4 range.
                                float intensity = activity.interpolate(97,0.0F,4.0F);
                                gpuFilter.setIntensity(intensity);
                                gpuImage.setFilter(gpuFilter);
                                gpuImage.setImage(sourceBitmap);
                                activity.filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                                gpuFilter.destroy();
                                filterName = "Emboss";
                            }
                        }
                        // Any logging failure is swallowed, so the result message below is still
                        // sent.
                        try {
                            //Code to add firebase analytics
                            Date currentTime = new Date();
                            // The key is a two-digit day, a two-digit month and a four-digit year
                            // with no separators.
                            String pattern = "ddMMyyyy";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                            try {
                                // A US number format keeps the digits ASCII whatever the device
                                // locale; the comma removal strips any grouping separators from
                                // the formatted text.
                                simpleDateFormat.setNumberFormat(NumberFormat.getInstance(Locale.US));
                            } catch (Exception e) {
                            }
                            String dt = simpleDateFormat.format(currentTime).replace(",", "");
                            activity.analyticsClient = FirebaseDatabase.getInstance();
                            // push().getKey() only generates a unique key, writing nothing under
                            // actLogs; that key then names the entry under hqEditActLogs, the app
                            // name and the date, whose edit child holds filterName.
                            String actKey = activity.analyticsClient.getReference().child("actLogs").push().getKey();
                            activity.analyticsClient.getReference().child("hqEditActLogs").child(AppInfoHelper.getAppName(activity.getApplicationContext())).child(dt).child(actKey).child("edit").setValue(filterName);
                        } catch (Exception fe) {
                        }
                        // Sent whether or not a branch produced a bitmap; updateHandler ignores
                        // what and reads the sticker from obj.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = selectedSticker;
                        PhotoEditActivity.this.updateHandler.sendMessage(message);

                    }
                };
                thread.start();
            }
        } else {
            ToastUtil.warning(this, "please select image !!!", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Wires the screen in one pass: inflates motion_view after setEnglishLocale, sets up the
     * toolbar, MotionView callback and banner, starts loading the launch photo, and installs the
     * button listeners, ending with the filter grid, which all route to onClick.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoApplication.getInstance().setEnglishLocale(this);
        setContentView(R.layout.motion_view);
        this.fontLoader = new FontProvider(getResources());
        final AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        launchIntent = getIntent();
        this.motionView = (MotionView) this.findViewById(R.id.main_motion_view);
        this.motionView.setMotionViewCallback(this.motionViewCallback);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Picking needs the storage permission; without it a request goes out with code 4,
                // which onRequestPermissionsResult has no case for, so the user taps again after
                // granting.
                if (hasStoragePermission()) {
                    final Intent pickIntent = new Intent();
                    pickIntent.setType("image/*");
                    pickIntent.putExtra(EXTRA_NEW_MEDIA, v.getId());
                    pickIntent.setAction(Intent.ACTION_PICK);
                    // Wrapped in a chooser; the result returns to onActivityResult with
                    // pickRequestCode.
                    startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), pickRequestCode);
                } else
                    requestStoragePermission(4);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = (ViewGroup) findViewById(R.id.adView_layout);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        // The container is made visible only in onAdLoaded, so a failed load leaves its visibility
        // as the layout set it.
        adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        adView.loadAd();
        removeAdsIcon = (ImageView) findViewById(R.id.remove_ads_icon);
        removeAdsIcon.setVisibility(View.VISIBLE);
        removeAdsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                adContainer.setVisibility(View.GONE);
                // A new Handler on the UI thread shows the container again after 21000 ms; any
                // exception there is ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adContainer.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }, 21000L);
            }
        });
        if (this.launchIntent != null) {
            // photoPath stays null when the extra is missing, which skips the initial load below.
            this.photoPath = this.launchIntent.getExtras().getString("mphoto_path");
            try {
                // A failure reading the name keeps the default photoName.
                this.photoName = this.launchIntent.getExtras().getString("mphoto_name");
            } catch (Exception e) {
            }
        }
        if (this.photoPath != null) {
            // Posted to run later on the UI thread through the MotionView's queue, after onCreate
            // returns.
            this.motionView.post(new LoadBitmapTask(this, this.photoPath));
        }

        writeOptions = findViewById(R.id.write_options);
        colorButton = findViewById(R.id.txt_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Sticker textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    // The picker starts from the text sticker's shadow.color; with no text sticker
                    // selected the button does nothing.
                    final int textColor = ((EditSettings) textEntity.model).shadow.color;
                    final ColorPickerBuilder builder = new ColorPickerBuilder(PhotoEditActivity.this);
                    builder.dialogBuilder.setTitle("Select Color");
                    builder.initialColors[0] = textColor;
                    final ColorWheelRenderer renderer = RendererFactory.create(RendererFactory.CIRCLE);
                    builder.colorPickerView.setRenderer(renderer);
                    builder.colorPickerView.setDensity(12);
                    // Three listeners are attached, each constructed with this activity: one on
                    // the picker's change list, one behind the OK button through
                    // PositiveButtonListener, one on Cancel.
                    builder.colorPickerView.colorChangedListeners.add(new ColorChangeListener(PhotoEditActivity.this));
                    final ColorOkListener okListener = new ColorOkListener(PhotoEditActivity.this);
                    builder.dialogBuilder.setPositiveButton("OK", new PositiveButtonListener(builder, okListener));
                    builder.dialogBuilder.setNegativeButton("Cancel", new ColorCancelListener(PhotoEditActivity.this));
                    final Context context = builder.dialogBuilder.getContext();
                    final ColorPickerView pickerView = builder.colorPickerView;
                    final Integer[] initialColors = builder.initialColors;
                    // getStartOffset picks which of initialColors to start on; colorSelection is
                    // set to the same index so picker and offset agree.
                    final int startOffset = builder.getStartOffset(initialColors);
                    pickerView.initialColors = initialColors;
                    pickerView.colorSelection = startOffset;
                    final Integer startColor = initialColors[startOffset];
                    // A missing start color falls back to opaque white.
                    pickerView.setColor(startColor == null ? Color.WHITE : startColor, true);
                    builder.colorPickerView.setShowBorder(true);
                    final LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerBuilder.getDimensionAsPixels(context, R.dimen.default_slider_height));
                    // The lightness slider is created, added to pickerContainer and linked to the
                    // picker, in that order; the alpha slider below follows the same steps, and
                    // both start from getStartColor of the same initialColors.
                    builder.lightnessSlider = new LightnessSlider(context);
                    builder.lightnessSlider.setLayoutParams(lightnessParams);
                    builder.pickerContainer.addView(builder.lightnessSlider);
                    builder.colorPickerView.setLightnessSlider(builder.lightnessSlider);
                    builder.lightnessSlider.setColor(builder.getStartColor(builder.initialColors));
                    builder.lightnessSlider.setShowBorder(true);
                    final LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerBuilder.getDimensionAsPixels(context, R.dimen.default_slider_height));
                    builder.alphaSlider = new AlphaSlider(context);
                    builder.alphaSlider.setLayoutParams(alphaParams);
                    builder.pickerContainer.addView(builder.alphaSlider);
                    builder.colorPickerView.setAlphaSlider(builder.alphaSlider);
                    builder.alphaSlider.setColor(builder.getStartColor(builder.initialColors));
                    builder.alphaSlider.setShowBorder(true);
                    // create() builds the dialog only now, after both sliders are in the
                    // container.
                    builder.dialogBuilder.create().show();
                }
            }
        });

        zoomInButton = findViewById(R.id.txt_zoomin);
        zoomOutButton = findViewById(R.id.txt_zoomout);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextSticker textEntity = getSelectedTextEntity();
                // Each tap grows shadow.size by 0.008 with no upper bound; renderText(true) then
                // rebuilds the text and invalidate redraws it.
                if (textEntity != null) {
                    ((EditSettings) textEntity.model).shadow.size = ((EditSettings) textEntity.model).shadow.size + 0.008f;
                    textEntity.renderText(true);
                    motionView.invalidate();
                }
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextSticker textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    final ShadowStyle shadow = ((EditSettings) textEntity.model).shadow;
                    final float n = shadow.size - 0.008f;
                    // Shrinks only if the result stays at least 0.01: from 0.02 the next size is
                    // 0.012, while from 0.015 the result 0.007 is refused and the size stays
                    // 0.015. The text is re-rendered either way.
                    if (n >= 0.01f) {
                        shadow.size = n;
                    }
                    textEntity.renderText(true);
                    motionView.invalidate();
                }
            }
        });

        addOperationView = findViewById(R.id.vw_add_operation);
        stickerButton = findViewById(R.id.sticker_new);
        newButton = findViewById(R.id.txt_new);
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posted on the MotionView so EditorSetupTask runs on the UI thread after the
                // click returns.
                motionView.post(new EditorSetupTask(PhotoEditActivity.this));
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent stickerSelectIntent = new Intent(PhotoEditActivity.this, StickerSelectActivity.class);
                // The chosen sticker returns to onActivityResult under REQUEST_STICKER_SELECT,
                // 123.
                PhotoEditActivity.this.startActivityForResult(stickerSelectIntent, REQUEST_STICKER_SELECT);
            }
        });
        saveButton = findViewById(R.id.editor_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Request code 1 tells onRequestPermissionsResult to call saveImage once granted.
                if (hasStoragePermission())
                    saveImage();
                else
                    requestStoragePermission(1);
            }
        });
        shareButton = findViewById(R.id.editor_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Request code 2 resumes shareImage once granted.
                if (hasStoragePermission())
                    shareImage();
                else
                    requestStoragePermission(2);
            }
        });
        fontButton = findViewById(R.id.add_font);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final List fontNames = fontLoader.fontNames;
                final FontListAdapter adapter = new FontListAdapter(PhotoEditActivity.this, fontNames, fontLoader);
                final AlertDialog.Builder builder = new AlertDialog.Builder(PhotoEditActivity.this, R.style.MyDialogTheme);
                builder.setTitle("Select Font ...");
                // The listener receives the same fontNames list the adapter shows, so both work
                // from one list.
                final FontSelectListener selectListener = new FontSelectListener(PhotoEditActivity.this, fontNames);
                builder.setAdapter(adapter, selectListener);
                builder.show();
            }
        });
        colorsButton = findViewById(R.id.editor_colors);
        colorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Sticker s = motionView.getSelectedEntity();
                if (s == null)
                    return;
                if (s instanceof BitmapSticker) {
                    BitmapSticker bs = (BitmapSticker) s;
                    // An unselected sticker is prepared without touching colorToggled; a selected
                    // one alternates between prepareBitmap and restoring backupBitmap, flipping
                    // colorToggled each time. The restore takes a mutable copy, so later edits to
                    // bitmap leave backupBitmap intact for the next restore; with no backup only
                    // the redraw happens.
                    if (!bs.isSelected()) {
                        bs.prepareBitmap();
                        motionView.invalidate();
                    } else if (!colorToggled) {
                        bs.prepareBitmap();
                        motionView.invalidate();
                        colorToggled = true;
                    } else {
                        // render bitmap from backup
                        if (bs.backupBitmap != null)
                            bs.bitmap = bs.backupBitmap.copy(bs.backupBitmap.getConfig(), true);
                        motionView.invalidate();
                        colorToggled = false;
                    }
                }
            }
        });

        rgbButton = findViewById(R.id.editor_rgb);
        rgbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
               Sticker s = motionView.getSelectedEntity();
                if (s == null) {
                    ToastUtil.success(getBaseContext(), "Select Shape...", Toast.LENGTH_SHORT, true).show();
                } else {
                    if (s instanceof BitmapSticker) {
                        // Only one colour dialog at a time: the previous one is dismissed before a
                        // new one replaces it in colorDialog.
                        if (colorDialog != null) colorDialog.dismiss();
                        Bundle extras = new Bundle();
                        // The model's red, green, blue and alpha are truncated to int for the
                        // mred, mgreen, mblue and malpha arguments.
                        extras.putInt("mred", (int) s.getModel().red);
                        extras.putInt("mgreen", (int) s.getModel().green);
                        extras.putInt("mblue", (int) s.getModel().blue);
                        extras.putInt("malpha", (int) s.getModel().alpha);
                        final ColorDialog dialog = new ColorDialog();
                        dialog.setArguments(extras);
                        colorDialog = dialog;
                        dialog.show(getFragmentManager(), PhotoEditActivity.this.getClass().getName());
                        // The callback is attached after show, with this activity and the selected
                        // sticker.
                        colorDialog.colorCallback = new ColorDialogCallback(PhotoEditActivity.this,s);
                    }
                }
            }
        });

        circleButton = findViewById(R.id.editor_circle);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Any exception from cropping is ignored.
                    motionView.cropSelectedToCircle();
                } catch (Exception e) {
                }
            }
        });

        squareButton = findViewById(R.id.editor_square);
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    motionView.cropSelectedToSquare();
                } catch (Exception e) {
                }
            }
        });

        try {
            progressLayout = findViewById(R.id.progress_layout);
            progressLayout.setVisibility(View.GONE);
            Drawable background = getResources().getDrawable(R.drawable.bg_basebar);
            // One drawable instance backs both bars, so its alpha of 200 out of 255, about 78
            // percent, applies to both; onTextEdited repeats this for addOperationView.
            background.setAlpha(200);
            addOperationView.setBackgroundDrawable(background);
            writeOptions.setBackgroundDrawable(background);
        } catch (Exception e) {
        }
        filtersButton = findViewById(R.id.editor_filters);
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Sticker selected = motionView.getSelectedEntity();
                if (selected != null && selected instanceof BitmapSticker) {
                    BitmapSticker bs = (BitmapSticker) selected;
                    // The backup is taken only for a selected sticker and is an immutable copy;
                    // the colors button restores from it through a mutable copy.
                    if (bs.isSelected()) {
                        bs.backupBitmap = bs.bitmap.copy(bs.bitmap.getConfig(), false);
                    }
                    try {
                        // The inverted bitmap replaces the sticker's bitmap; if inversion throws,
                        // the old bitmap stays and the view is redrawn anyway.
                        bs.bitmap = ImageEffects.invertColors(bs.bitmap);

                    } catch (Exception error) {
                    }
                    motionView.invalidate();
                }
            }
        });
        final ImageView imageRestore = (ImageView) this.toolbar.findViewById(R.id.image_restore_all);
        imageRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
                    // Every sticker is removed, then the launch photo is reloaded through
                    // LoadBitmapTask; without a photoPath the view is left empty.
                    motionView.removeAllEntities();
                    motionView.invalidate();
                    if (photoPath != null) {
                        motionView.post(new LoadBitmapTask(PhotoEditActivity.this, photoPath));
                    }
                    stickers.clear();
                } catch (Exception e) {
                    ToastUtil.error(PhotoEditActivity.this, e.toString(), Toast.LENGTH_LONG, true).show();
                }
            }
        });
        // Each grid button routes to onClick, which picks the filter by view id; gaussian, neon,
        // oil and gotham get the listener but are hidden.
        findViewById(R.id.btn_grid_block).setOnClickListener(this);
        findViewById(R.id.btn_grid_blure).setOnClickListener(this);
        findViewById(R.id.btn_grid_invert).setOnClickListener(this);
        findViewById(R.id.btn_grid_gaussian).setOnClickListener(this);
        findViewById(R.id.btn_grid_gaussian).setVisibility(View.GONE);
        findViewById(R.id.btn_grid_pixelate).setOnClickListener(this);
        findViewById(R.id.btn_grid_motion).setOnClickListener(this);
        findViewById(R.id.btn_lemo).setOnClickListener(this);
        findViewById(R.id.btn_light).setOnClickListener(this);
        findViewById(R.id.btn_neon).setOnClickListener(this);
        findViewById(R.id.btn_neon).setVisibility(View.GONE);
        findViewById(R.id.btn_oil).setOnClickListener(this);
        findViewById(R.id.btn_oil).setVisibility(View.GONE);
        findViewById(R.id.btn_old).setOnClickListener(this);
        findViewById(R.id.btn_skitch).setOnClickListener(this);
        findViewById(R.id.btn_hdr).setOnClickListener(this);
        findViewById(R.id.btn_tv).setOnClickListener(this);
        findViewById(R.id.btn_gotham).setOnClickListener(this);
        findViewById(R.id.btn_gotham).setVisibility(View.GONE);
        findViewById(R.id.btn_grid_sharpen).setOnClickListener(this);
        findViewById(R.id.btn_grid_relief).setOnClickListener(this);
        findViewById(R.id.btn_grid_glow).setOnClickListener(this);
        findViewById(R.id.btn_gray).setOnClickListener(this);
        findViewById(R.id.btn_grid_reflection).setOnClickListener(this);

        findViewById(R.id.btn_grid_emboss).setOnClickListener(this);
        findViewById(R.id.btn_grid_distortion).setOnClickListener(this);
        findViewById(R.id.btn_grid_distortion2).setOnClickListener(this);
        findViewById(R.id.btn_grid_swirl).setOnClickListener(this);
        findViewById(R.id.btn_grid_hue).setOnClickListener(this);
        findViewById(R.id.btn_grid_contrast).setOnClickListener(this);
        findViewById(R.id.btn_grid_sepia).setOnClickListener(this);
        findViewById(R.id.btn_grid_edges).setOnClickListener(this);
        findViewById(R.id.btn_grid_saturation).setOnClickListener(this);

        try {
            motionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 700L);

        } catch (Exception es) {}

    }

    /**
     * Each cleanup step sits in its own try so a failure in one does not skip the next. photoPath
     * is deleted only when its path contains the temporary images directory, compared in lower
     * case; a null photoPath makes new File throw, which is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        try {
            if (tempFile != null) {
                tempFile.delete();
                tempFile = null;
            }
        } catch (Exception e) {
        }
        try {
            File f = new File(photoPath);
            if (f.getPath().toLowerCase().contains(PhotoApplication.getInstance().getTempImagesDir().getPath().toLowerCase())) {
                f.delete();
            }
        } catch (Exception e) {
        }

        try {
            if (this.motionView != null) {
                for (final Sticker sticker : this.motionView.entities) {
                    // release is called on each sticker still held by the MotionView.
                    sticker.release();
                }
            }
        } catch (Exception e2) {   }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up navigates to the launch intent and plays activity_back_in with activity_back_out.
        navigateUpTo(this.launchIntent);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        return true;
    }

    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        try {
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.setSmoothScrollingEnabled(true);
                // After 500 ms the strip scrolls to the middle of its width. The 800 ms task then
                // runs fullScroll(FOCUS_LEFT), so the strip ends up at its left edge.
                scrollView.smoothScrollTo(scrollView.getWidth() / 2, 0);
            }
        }, 500L);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_LEFT);
            }
        }, 800L);
        }catch (Exception e){}
        // The help dialog is considered once per process: editHelpChecked is set to 1 afterwards
        // whether or not the dialog showed. It shows only when SHOW_EDIT_INSTRACTIONS reads "0",
        // which is also the default for a missing key; HelpOkListener and NoShowCheckedListener
        // take the OK button and the checkbox.
        if (PhotoApplication.getInstance().editHelpChecked == 0  && PhotoApplication.getInstance().editHelpChecked!=1) {
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            final String showInstructions = sharedPref.getString("SHOW_EDIT_INSTRACTIONS", "0");
            if (showInstructions.equals("0")) {
                final View view = this.getLayoutInflater().inflate(R.layout.view_edit_help, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setPositiveButton(android.R.string.ok, new HelpOkListener(this));
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_no_show);
                checkBox.setOnCheckedChangeListener(new NoShowCheckedListener(this));
                builder.create().show();
            }
            PhotoApplication.getInstance().editHelpChecked = 1;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without adding items; the toolbar's up arrow still reaches
        // onOptionsItemSelected as the home item.
        return true;
    }

    @Override
    public void onTextEdited(final String text) {
        // Applies the text from TextEditorDialog to the selected text sticker only when it
        // differs, so an unchanged text costs no re-render.
        final TextSticker textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            final EditSettings textInfo = (EditSettings) textEntity.model;
            if (!text.equals(textInfo.text)) {
                textInfo.text = text;
                motionView.invalidate();
                // renderText(true) rebuilds the sticker's text; the redraw queued by the
                // invalidate above runs after this method returns, so it shows the new text.
                textEntity.renderText(true);
            }
        }
        try {
            // The base bar background is set again with alpha 200, as in onCreate.
            Drawable background = getResources().getDrawable(R.drawable.bg_basebar);
            background.setAlpha(200);
            addOperationView.setBackgroundDrawable(background);
            addOperationView.invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Extra key under which the floating button puts its view id into the pick intent.
     */
    protected static final String EXTRA_NEW_MEDIA = "media_name";
    /**
     * Request code for StickerSelectActivity, matched in onActivityResult.
     */
    protected static final int REQUEST_STICKER_SELECT = 123;

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; save, share and gallery pick each check
     * this first.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission(int requestCode) {
        // The result will be received in onRequestPermissionsResult().
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 2 resume saveImage and shareImage on grant; code 3 only shows a toast; any
        // other code, such as 4 from the gallery button, does nothing here. An empty grantResults,
        // which the platform delivers when the request is cancelled, counts as denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.success(this, "Thanks for permission ...", Toast.LENGTH_SHORT, true).show();
                    this.saveImage();
                } else {
                    ToastUtil.error(this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT, true).show();
                }
                return;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.success(this, "Thanks for permission ...", Toast.LENGTH_SHORT, true).show();
                    this.shareImage();
                } else {
                    ToastUtil.error(this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT, true).show();
                }
                return;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.success(this, "Thanks for permission ...", Toast.LENGTH_SHORT, true).show();
                } else {
                    ToastUtil.error(this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT, true).show();
                }
                return;
        }
    }

    /**
     * Writes the bitmap from getThumbnailImage into the pictures directory as photoName, a random
     * number from 0 to 999 and _updated.jpg: photoName beach with 42 gives beach42_updated.jpg.
     * The file deleted first is photoName_updated.jpg with no number, a different name from the
     * one written. The success toast and media scan run on the UI thread; the scan lets gallery
     * apps see the file.
     */
    public void saveImage() {
        try {
            Bitmap saveBitmap = motionView.getThumbnailImage();
            File tempfile = new File(PhotoApplication.getInstance().getPicturesDir().getPath() + File.separator + photoName + "_updated" + ".jpg");
            if (tempfile.exists()) {
                try {
                    tempfile.delete();
                } catch (Exception e) {
                }
            }
            Random rand = new Random();
            // rnum is effectively final, so the Runnable below rebuilds the same path for the
            // scan.
            int rnum = rand.nextInt(1000);
            ImageUtils.saveBitmap(saveBitmap, PhotoApplication.getInstance().getPicturesDir().getPath() + File.separator + photoName + rnum + "_updated" + ".jpg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtil.success(getBaseContext(), getString(R.string.set_success_save_image) + System.getProperty("line.separator") +
                                PhotoApplication.getInstance().getPicturesDir().getPath()).show();
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{PhotoApplication.getInstance().getPicturesDir().getPath() +
                                File.separator + photoName + rnum + "_updated" + ".jpg"}, new String[]{"image/jpeg"}, null);
                    } catch (Exception error) {
                    }
                }
            });
        } catch (Exception e) {
            ToastUtil.error(this, e.toString(), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Writes the view's bitmap to photoName.jpg in the shared directory and sends it with
     * ACTION_SEND through a chooser. The previous tempFile is deleted first and tempFile then
     * points at the new file, which onDestroy removes.
     */
    public void shareImage() {
        try {
            if (tempFile != null) {
                tempFile.delete();
            }
        } catch (Exception e) {
        }
        tempFile = new File(PhotoApplication.getInstance().getSharedDir().getPath() + File.separator + photoName + ".jpg");
        Bitmap saveBitmapShare = motionView.getThumbnailImage();
        ImageUtils.saveBitmap(saveBitmapShare, PhotoApplication.getInstance().getSharedDir().getPath() + File.separator + photoName + ".jpg");
        // The authority must match a FileProvider declared in the app manifest, and the shared
        // directory must be among its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(this, "com.dralelix.hq.wallpapers", tempFile);
        if (fileUri == null) {
            ToastUtil.normal(getBaseContext(), "Share Error").show();
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String sharetag = getResources().getString(R.string.app_name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sharetag);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the content URI for this intent.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.fragment_share_title)));
            } catch (ActivityNotFoundException ex) {
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the selection only when it is a TextSticker; instanceof also covers a null
     * selection, so null means no text sticker is selected.
     */
    public final TextSticker getSelectedTextEntity() {
        if (this.motionView != null && this.motionView.getSelectedEntity() instanceof TextSticker) {
            return (TextSticker) this.motionView.getSelectedEntity();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // setArabicLocale runs before the superclass handles the change, while onCreate calls
            // setEnglishLocale.
            PhotoApplication.getInstance().setArabicLocale(this);
        } catch (Exception e) { }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            throw null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onError(Ad ad, AdError adError) {}
    @Override
    public void onInterstitialDisplayed(Ad ad) {}
    @Override
    public void onInterstitialDismissed(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super so it applies to the finishing transition: activity_back_in
        // with slide_down.
        overridePendingTransition(R.anim.activity_back_in, R.anim.slide_down);
    }

    /**
     * Passed through Bundles as Serializable; createFilter builds a filter for some values and
     * throws for the rest, including every BLEND value and LOOKUP_AMATORKA.
     */
    public enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        GAUSSIAN_BLUR,
        CROSSHATCH,
        BOX_BLUR,
        CGA_COLORSPACE,
        DILATION,
        KUWAHARA,
        RGB_DILATION,
        SKETCH,
        TOON,
        SMOOTH_TOON,
        BULGE_DISTORTION,
        GLASS_SPHERE,
        HAZE,
        LAPLACIAN,
        NON_MAXIMUM_SUPPRESSION,
        SPHERE_REFRACTION,
        SWIRL,
        WEAK_PIXEL_INCLUSION,
        FALSE_COLOR,
        COLOR_BALANCE,
        LEVELS_FILTER_MIN,
        BILATERAL_BLUR,
        HALFTONE,
        TRANSFORM2D
    }
}
