/*
 * Shows the contact screen under a toolbar whose Up button returns through the intent that
 * launched it. onCreate stores that intent in parentIntent, and onOptionsItemSelected passes it to
 * navigateUpTo when the home item is chosen. Any other menu item goes to the base class.
 */
package com.dralelix.hq.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;

public class ContactActivity extends BaseActivity {
   /**
    * Set in onCreate from getIntent() and read only by the Up handler.
    */
   public Intent parentIntent;

   public boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() == android.R.id.home) {
         this.navigateUpTo(this.parentIntent);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_contact);
      this.setSupportActionBar(this.findViewById(R.id.toolbar));
      this.setTitle(this.getResources().getString(R.string.nav_contact));
      this.parentIntent = this.getIntent();
      FloatingActionButton fab = this.findViewById(R.id.fab);
      // The button stays hidden, so its Snackbar listener runs only if something shows the button
      // again.
      fab.hide();
      fab.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
         }
      });
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
   }
}
