/*
 * Holds one wallpaper card in a list and wires the controls on it. The constructor binds the
 * views, attaches the delete and renew handlers (both hidden at start), the like and favorite
 * toggles and the image tap, and prebuilds a Fresco hierarchy with placeholder and failure images.
 * bind() then loads an item's thumbnail through a controller whose listener, once the final image
 * is set, restores the like and favorite colors and the like count and shows the actions row. The
 * like and tap flows live in separate listener classes that read and write this holder's public
 * fields.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import app.callbacks.AdapterCallback;
import app.callbacks.ItemClickListener;
import app.util.AppInfoHelper;
import app.util.ImageUtils;
import app.util.ThemeColors;
import app.util.ToastUtil;

public class ItemViewHolder extends RecyclerView.ViewHolder{
	
	/**
	 * favState uses this value for "not a favorite"; the favorite toggle treats any other value as
	 * favorited.
	 */
	public static final int DEFAULT_STATE = 0;
	public View itemView;
	public Item item;
	/**
	 * likeState 2 means this device has not liked the item and 1 means it has; the like
	 * transaction handlers pick the count direction from it and flip it on success.
	 */
	public int likeState = 2,
	favState = DEFAULT_STATE;
	public Context context;

	@BindView(R.id.likes_tv) public TextView likes_tv;
	@BindView(R.id.cardView) public CardView cardView;
	@BindView(R.id.postImage) public SimpleDraweeView postImage;
	@BindView(R.id.delete_img) public ImageView delete_img;
	@BindView(R.id.renew_img) public ImageView renew_img;
	@BindView(R.id.img_panel1) public FrameLayout img_panel1;
	@BindView(R.id.btn_like) public ImageView btn_like;
	@BindView(R.id.btn_fav) public ImageView btn_fav;
	@BindView(R.id.actions_layout) public LinearLayout actions_layout;
	@BindView(R.id.img_panel) public ViewGroup img_panel;
	
	public FirebaseStorage storage;
	public FirebaseDatabase firebaseDb;
	public DatabaseReference databaseRef;
	public GenericDraweeHierarchy hierarchy;

	public ControllerListener controllerListener;
	public PipelineDraweeController controller;
	/**
	 * One builder per holder; the constructor configures it and builds hierarchy, which bind()
	 * reapplies to postImage on each call.
	 */
	public GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(PhotoApplication.getInstance().getResources());
	/**
	 * Set while a tap animation runs; ImageClickListener ignores taps while it is true and
	 * ClickResetRunnable clears it.
	 */
	public boolean animating = false;
	/**
	 * Guards against overlapping like transactions; LikeClickListener sets it, and it is cleared
	 * when the transaction completes or fails to start.
	 */
	public boolean likeInProgress = false;
	
	public ItemViewHolder(final View itemView, final ItemClickListener listener, final AdapterCallback callback) {
		super(itemView);
		this.itemView = itemView;
		context = itemView.getContext();
		// Must run before the views are touched below, because the annotated fields stay null
		// until they are bound.
		ButterKnife.bind(this, itemView);
		delete_img.setVisibility(View.GONE);
		delete_img.setOnClickListener(new View.OnClickListener() {
									  @Override
									  public void onClick(View v) {
									  try {
									  firebaseDb = FirebaseDatabase.getInstance();
									  databaseRef = firebaseDb.getReference();
									  // Removes the item from both database lists first, then the
									  // stored file under items/group/key/id; the toasts report
									  // only whether the file deletion succeeded.
									  databaseRef.child("items").child(item.getKey()).removeValue();
									  databaseRef.child("group-items").child(item.getGroup_id()).child(item.getKey()).removeValue();
                                      storage = FirebaseStorage.getInstance();
                                      String storageUrl = "gs://storage-bucket.example";
                                      StorageReference storageReference = storage.getReferenceFromUrl(storageUrl)
                                      .child("items")
									  .child(item.getGroup_id())
									  .child(item.getKey())
									  .child(item.getId());
                                      storageReference.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                      @Override
                                      public void onSuccess(Void aVoid) {
                                      // File deleted successfully
                                      try {
                                      ToastUtil.normal(context, "item deleted...", Toast.LENGTH_LONG).show();
									  }catch (Exception ignored){}
                                      }
                                      }).addOnFailureListener(new OnFailureListener() {
                                      @Override
                                      public void onFailure(Exception exception) {
                                      ToastUtil.normal(context, "item can't deleted...", Toast.LENGTH_LONG).show();
                                      // Uh-oh, an error occurred!
                                      }
                                      });
									  
									  
									  }catch (Exception ignored){}
									  }
									  });
		renew_img.setVisibility(View.GONE);
		renew_img.setOnClickListener(new View.OnClickListener() {
									 @Override
									 public void onClick(View v) {
									 
									 firebaseDb = FirebaseDatabase.getInstance();
									 databaseRef = firebaseDb.getReference();
									 
									 // push() makes a fresh key, so the copy becomes a new entry
									 // with the same id, urls, group and like count under both
									 // items and group-items.
									 String key = firebaseDb.getReference().child("items").push().getKey();
									 
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("id").setValue(item.getId());
									 
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("key").setValue(key);
									 
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("image_url").setValue(item.getImage_url());
									 
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("thumb_url").setValue(item.getThumb_url());
									 
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("group_id").setValue(item.getGroup_id());
									 
									 // A failure while writing the like count is swallowed, so the
									 // remaining writes and the removal of the old entries still
									 // run.
									 try {
									 firebaseDb.getReference().child("group-items").child(item.getGroup_id())
									 .child(key)
									 .child("likes_count").setValue(new Integer(item.getLikes_count()));
									 }catch (Exception ignored){}
									 
									 
									 
									 firebaseDb.getReference().child("items").child(key)
									 .child("id").setValue(item.getId());
									 
									 firebaseDb.getReference().child("items").child(key)
									 .child("key").setValue(key);
									 
									 firebaseDb.getReference().child("items").child(key)
									 .child("image_url").setValue(item.getImage_url());
									 
									 firebaseDb.getReference().child("items").child(key)
									 .child("thumb_url").setValue(item.getThumb_url());
									 
									 firebaseDb.getReference().child("items").child(key)
									 .child("group_id").setValue(item.getGroup_id());
									 
									 try {
									 firebaseDb.getReference().child("items").child(key)
									 .child("likes_count").setValue(new Integer(item.getLikes_count()));
									 }catch (Exception ignored){}
									 
									 // The old entries are removed after the copy's writes are
									 // issued; the stored file stays in place because the copy
									 // points at the same urls.
									 databaseRef.child("items").child(item.getKey()).removeValue();
									 databaseRef.child("group-items").child(item.getGroup_id()).child(item.getKey()).removeValue();
									 
									 try {
									 ToastUtil.normal(context, "item renewed...", Toast.LENGTH_LONG).show();
									 }catch (Exception ignored){}
									 
									 
									 
									 }
									 });
		
		btn_like.setOnClickListener(new LikeClickListener(this, callback));
		btn_fav.setClickable(true);

        btn_fav.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        
        // An interstitial shown here consumes the tap, and the method returns before the favorite
        // state changes. Otherwise the ad schedule is checked and the toggle goes ahead; any ad
        // error is swallowed.
        try{
        if(MainActivity.getInstance().adLoaded){
        if(MainActivity.getInstance().showInterstitial())return;
        }
        MainActivity.getInstance().checkAdSchedule();
        }catch (Exception ignored){}


		// Example: with favState 0 the favorite is added, using the image url as the thumbnail
		// when there is none, and favState becomes 1. A later tap with 1, or any count loaded by
		// getFavoriteCount, removes it and resets the state to 0.
		if( favState == DEFAULT_STATE ){
		long favId = PhotoApplication.getInstance().imageCache.addFavorite(item.getKey(), item.getGroup_id(), item.getImage_url(), item.getThumb_url()!=null?item.getThumb_url():item.getImage_url());
		// The success toast is skipped when addFavorite returns -1, but favState still becomes 1.
		if(favId!=-1)ToastUtil.success(context, context.getString(R.string.set_success_fav_image)).show();
		favState = 1;
		}else{
		PhotoApplication.getInstance().imageCache.removeFavorite(item.getKey());
		favState = DEFAULT_STATE;
		ToastUtil.info(context, "Image has removed from favorites").show();
		}
		// Black marks a favorite and white a non-favorite, the same colors the image-load listener
		// applies.
		btn_fav.setColorFilter(ContextCompat.getColor(context, favState>DEFAULT_STATE?R.color.black:R.color.white));
        }
        });

// Sets a centred progress image, a center-cropped picture, the shared placeholder and a 300 ms
// fade; the failure image is load_error drawn at alpha 150 of 255.
GenericDraweeHierarchyBuilder builder = hierarchyBuilder.setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(ImageUtils.getPlaceholderDrawable()).setFadeDuration(300);

Drawable errorDrawable = ContextCompat.getDrawable(PhotoApplication.getInstance(), R.drawable.load_error);
errorDrawable.setAlpha(150);
hierarchy = builder.setFailureImage(errorDrawable).build();

// Ripple backgrounds are set only on API 23 and above; older devices keep the layout's own
// backgrounds.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
img_panel1.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
postImage.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
}

img_panel1.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(final View view) {
// Taps on the surrounding panel are forwarded to the image, so they go through the same animation
// and tap guard.
postImage.performClick();
}
});

postImage.setOnClickListener(new ImageClickListener(this, listener));

}
	
	public void bind(Item newItem){
		// Stores the item first, because every listener on this holder reads item when it fires
		// rather than keeping its own copy.
		this.item = newItem;
		cardView.setCardBackgroundColor(ThemeColors.cardColor.getColor());
		try{
		// actions are shown right away only when the thumbnail is already in the disk cache
		Uri thumbUri = Uri.parse(item.getThumb_url());
		boolean isInCache;
		if(thumbUri == null){
		isInCache = false;
		}else{
		// Builds the same encoded cache key the pipeline would use for this thumbnail and checks
		// only the disk file cache, without fetching anything.
		ImageRequest cacheRequest = ImageRequest.fromUri(thumbUri);
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(cacheRequest, null);
		isInCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
		}
		if(isInCache){
		actions_layout.setVisibility(View.VISIBLE);
		}else{
		actions_layout.setVisibility(View.GONE);
		}

		}catch (Exception ignored){}
		// Loads the thumbnail, or the full image url when the item has no thumbnail; progressive
		// rendering lets progressive JPEGs draw in passes.
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getThumb_url()!=null?item.getThumb_url():item.getImage_url()))
		.setProgressiveRenderingEnabled(true)
		.build();
		// The listener is created once per holder and reused across binds. Because it reads the
		// holder's current item when it fires, a recycled holder updates for the most recently
		// bound item.
		if(controllerListener==null) {
		controllerListener = new ControllerListener<ImageInfo>() {
		@Override
		public void onSubmit(String id, Object callerContext) {
		}

		@Override
		public void onFinalImageSet(final String id, final ImageInfo imageInfo, Animatable anim) {
		// Null image info leaves the like, favorite and count views as they were.
		if (imageInfo == null) {
		return;
		}
		try {
		// Resets to not liked, then marks the item liked when the stored likes string contains its
		// key.
		likeState = 2;
		if (AppInfoHelper.getLikes(PhotoApplication.getInstance().getApplicationContext()).contains(item.getKey())) {
		likeState = 1;
		}
		btn_like.setColorFilter(ContextCompat.getColor(context, likeState == 1 ? R.color.black : R.color.white));
		
		// The favorite count is stored as favState, so any positive count shows black and makes
		// the next favorite tap remove the favorite.
		favState = PhotoApplication.getInstance().imageCache.getFavoriteCount(item.getKey());
		btn_fav.setColorFilter(ContextCompat.getColor(context, favState > 0 ? R.color.black : R.color.white));
		} catch (Exception ignored) {
		}
		try {

		int counter = item.getLikes_count();
		String likes = "" + String.valueOf(counter);

		// Example: 1234 likes gives 1.234, shown as "1.23k", while 999 shows as "999". The format
		// uses the default locale's decimal mark.
		if (counter >= 1000) {
		double counterK = (double) counter / 1000;
		likes = String.format("%.2f", counterK) + "k";
		}

		likes_tv.setText(likes);
		} catch (Exception ignored) {
		}
		// The actions appear once the final image is set, even when the cache check above hid
		// them.
		actions_layout.setVisibility(View.VISIBLE);

		}
		
		@Override
		public void onFailure(String id, Throwable throwable) {
		}
		
		@Override
		public void onRelease(String id) {

		}
		
		@Override
		public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

		}
		
		@Override
		public void onIntermediateImageFailed(String id, Throwable throwable) {
		}
		};
		}
		// Passing the old controller lets Fresco reuse it rather than building a fresh one on
		// every bind.
		controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
		.setImageRequest(imageRequest)
		.setControllerListener(controllerListener)
		.setAutoPlayAnimations(true)
		.setOldController(postImage.getController())
		.build();
		postImage.setHierarchy(hierarchy);
		postImage.setController(controller);

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		try{
		controller.removeControllerListener(controllerListener);
		controllerListener = null;
		controller.release();
		}catch (Exception ignored){}
	}
}
