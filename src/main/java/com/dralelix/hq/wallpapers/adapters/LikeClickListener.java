/*
 * Starts a like or unlike for the holder's item. After a possible interstitial it blocks
 * overlapping requests and checks connectivity, then runs a transaction on items/key/likes_count.
 * The transaction callback decides the direction from likeState and clears likeInProgress when it
 * finishes.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.R;

import app.callbacks.AdapterCallback;
import app.util.MessageHost;
import app.util.ToastUtil;

public class LikeClickListener implements View.OnClickListener {
		
		public final ItemViewHolder holder;
		public final AdapterCallback callback;
		
		public LikeClickListener(ItemViewHolder holder, AdapterCallback callback) {
			this.holder = holder;
			this.callback = callback;
		}
		
		@Override
		public void onClick(View view) {
				try{
				// A shown interstitial consumes the tap before any like work starts.
				if(MainActivity.getInstance().adLoaded){
				if(MainActivity.getInstance().showInterstitial())return;
				}
				MainActivity.getInstance().checkAdSchedule();
				}catch (Exception ignored){}


		if(holder.likeInProgress){
		return;
		}

		// Set before the online check so that a second tap during the request is dropped; each
		// early exit below clears it again.
		holder.likeInProgress = true;

		if (!MessageHost.isOnline()) {
		ToastUtil.error(holder.context, holder.context.getResources().getString(R.string.set_bad_conn), Toast.LENGTH_SHORT, true).show();

		holder.likeInProgress = false;
		return;
		}
		try{

		holder.firebaseDb = FirebaseDatabase.getInstance();
		DatabaseReference likesRef = holder.firebaseDb.getReference().child("items").child(holder.item.getKey()).child("likes_count");
		holder.item.getLikes_count();

		// Completion, including the follow-up update of the group-items copy, is handled by
		// LikeTransactionCallback.
		likesRef.runTransaction(new LikeTransactionCallback(this));
		}catch (Exception ex){
		holder.likeInProgress = false;
		}
		
		}

		
}
