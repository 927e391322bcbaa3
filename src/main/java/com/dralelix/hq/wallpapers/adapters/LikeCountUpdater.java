/*
 * Mirrors a finished like change onto the group-items copy of the count, and has nothing to do
 * once the update completes.
 */
package com.dralelix.hq.wallpapers.adapters;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class LikeCountUpdater implements Transaction.Handler {

		public final LikeTransactionCallback transactionCallback;
		public LikeCountUpdater(LikeTransactionCallback transactionCallback) {
			this.transactionCallback = transactionCallback;
		}

		@Override
		public Transaction.Result doTransaction(MutableData mutableData) {
			Integer likes = mutableData.getValue(Integer.class);
			if (likes == null) {
			likes = 1;
			}else{
			// Example: after an unlike, likeState is already 2, so 5 becomes 4; after a like it is
			// 1, so 5 becomes 6. A missing count becomes 1.
			likes = transactionCallback.clickListener.holder.likeState == 2?likes-1:likes+1;
			}
			mutableData.setValue(likes);
			return Transaction.success(mutableData);
		}

		@Override
		public void onComplete(DatabaseError error, boolean committed, DataSnapshot snap) {

		}
}
