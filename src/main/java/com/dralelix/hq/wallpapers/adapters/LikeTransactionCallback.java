/*
 * Runs the like transaction on the items copy of the count and, on success, records the change on
 * the device. doTransaction picks the direction from likeState before it flips. onComplete updates
 * the stored likes string, the icon color, the in-memory count and the adapter, flips likeState,
 * clears likeInProgress and then starts LikeCountUpdater on the group-items path.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import app.util.AppInfoHelper;
import app.util.ToastUtil;

public class LikeTransactionCallback implements Transaction.Handler {

		public final LikeClickListener clickListener;
		public LikeTransactionCallback(LikeClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		public Transaction.Result doTransaction(MutableData mutableData) {
			Integer likes = mutableData.getValue(Integer.class);
			// A missing count starts at 1 and a negative one is reset to 0. Otherwise liked (1)
			// subtracts one and not liked (2) adds one: for example, 5 with likeState 2 becomes 6.
			if (likes == null) {
			likes = 1;
			}else if (likes < 0) {
			likes = 0;
			}else{
			likes = clickListener.holder.likeState == 1?likes-1:likes+1;
			}
			mutableData.setValue(likes);
			return Transaction.success(mutableData);
		}

		@Override
		public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
			Log.d("ItemViewHolder", "postTransaction:onComplete:" + error);
			if(error == null){

			// Liking appends ";" plus the key to the stored likes string; unliking removes each
			// occurrence of the key text from it.
			String likesPref = clickListener.holder.likeState == 2? (AppInfoHelper.getLikes(clickListener.holder.context.getApplicationContext())+";"+clickListener.holder.item.getKey()):AppInfoHelper.getLikes(clickListener.holder.context.getApplicationContext()).replaceAll(clickListener.holder.item.getKey(), "");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(clickListener.holder.context.getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("items_likes", likesPref);
			// commit() writes synchronously, so the updated list is saved before the state flips
			// below.
			ed.commit();
			// The color comes from the state before the flip, so a new like turns the icon black
			// and an unlike turns it white.
			clickListener.holder.btn_like.setColorFilter(ContextCompat.getColor(clickListener.holder.context, clickListener.holder.likeState == 2 ?R.color.black:R.color.white));
			if(clickListener.holder.likeState == 2){
			clickListener.holder.likeState = 1;
			Item item = clickListener.holder.item;

			// The local count moves by one, matching the server change, so the adapter can show it
			// without reloading the item.
			item.setLikes_count(item.getLikes_count() + 1);
			if(clickListener.callback!=null) {
			clickListener.callback.likedUnliked(item, clickListener.holder.getAdapterPosition());
			}
			ToastUtil.success(clickListener.holder.context, clickListener.holder.context.getString(R.string.like_added), Toast.LENGTH_SHORT, true).show();

			}else{
			ToastUtil.info(clickListener.holder.context, clickListener.holder.context.getString(R.string.like_removed), Toast.LENGTH_SHORT, true).show();
			clickListener.holder.likeState = 2;

			//now for minus this likes
			Item item = clickListener.holder.item;
			item.setLikes_count(item.getLikes_count()-1);
			if(clickListener.callback!=null)clickListener.callback.likedUnliked(clickListener.holder.item, clickListener.holder.getAdapterPosition());
			}
			}
			
			// Cleared whether or not the transaction reported an error, so a failed like can be
			// tried again.
			clickListener.holder.likeInProgress = false;
			
			// Only after an error-free completion, as the items copy. LikeCountUpdater reads
			// likeState after the flip above.
			if(error == null) try{
			DatabaseReference likesRef = clickListener.holder.firebaseDb.getReference()
			.child("group-items")
			.child(clickListener.holder.item.getGroup_id())
			.child(clickListener.holder.item.getKey())
			.child("likes_count");
			
			
			likesRef.runTransaction(new LikeCountUpdater(this));
			}catch (Exception ex){
			clickListener.holder.likeInProgress = false;
			}
			
			
		}
}
