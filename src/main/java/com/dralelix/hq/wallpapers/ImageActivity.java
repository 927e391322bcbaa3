/*
 * Shows a swipeable viewer over the Item list passed in the intent: a FragmentStatePagerAdapter
 * makes one ImageViewerFragment per position, with that item as its argument, starting at the
 * intent's position. The fragments report taps and image sizes back through ViewerListener. The
 * edit path fetches the decoded image through Fresco, saves it with SaveImageSubscriber, and then
 * runs OpenEditorTask on the saved file.
 */
package com.dralelix.hq.wallpapers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dralelix.hq.wallpapers.models.firebase.Item;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;

import app.imagefeed.ImageViewerFragment;
import app.listeners.OpenEditorTask;
import app.listeners.SaveImageSubscriber;
import base.BaseActivity;

/**
 * The image viewer: pages over the "mitems" list from "pos", one zoomable image a page. A tap
 * shows or hides the controls; the edit button saves the current image (watermarked) and opens
 * the photo editor on it.
 */
public class ImageActivity extends BaseActivity implements ImageViewerFragment.ViewerListener {
    /**
     * Static, so a value set by one viewer screen is seen everywhere in the process.
     */
    public static boolean loadFirstPage;
    public ArrayList<Item> items;
    public ViewPager pager;
    public View controls;
    public View editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // items must be set before setAdapter, since the adapter reads its size at once.
        items = getIntent().getParcelableArrayListExtra("mitems");
        pager = findViewById(R.id.pager);
        controls = findViewById(R.id.controls);
        editButton = findViewById(R.id.edit_button);
        // The first page made loads its image at once, before it is reported visible.
        loadFirstPage = true;
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each page gets only its own item, under the "mitem" key.
                args.putParcelable("mitem", items.get(position));
                ImageViewerFragment fragment = new ImageViewerFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        // false skips the scroll animation, so the viewer opens straight on the tapped item; the
        // default position is 0.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0), false);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
    }

    /** Saves the current image as the item's temp JPEG, then opens the editor on that file. */
    public void edit() {
        // Disabled to stop a second edit while this one is running.
        editButton.setEnabled(false);
        Item item = items.get(pager.getCurrentItem());
        // Named by item key, so editing the same item again writes over the same file.
        File file = new File(PhotoApplication.getInstance().getTempImagesDir(), item.getKey() + ".jpg");
        final OpenEditorTask openEditor = new OpenEditorTask(this, file, item);
        // The activity is the caller context Fresco ties the request to.
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(item.getImage_url())), this);
        // The editor opens after the save (or its failure). One subscriber does both: the source
        // closes after telling it, so a second one would miss an image already decoded.
        source.subscribe(new SaveImageSubscriber(this, file, item) {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                super.onNewResultImpl(bitmap);
                // super saves the bitmap first; the editor opens only after that returns.
                openEditor.run();
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                openEditor.run();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onImageSize(int originalWidth, int originalHeight) {
        // The viewer needs no image size: the zoomable view fits each image itself.
    }

    @Override
    public void onTap() {
        // Toggles between VISIBLE and GONE; GONE also frees the controls' layout space.
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
