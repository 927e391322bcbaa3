/*
 * Hosts the favourites screen. It forces the English locale before inflating its layout, sets the
 * toolbar title from a string resource and enables Up. Like the contact screen, it keeps its
 * launching intent in parentIntent so the home menu item can hand it to navigateUpTo.
 */
package com.dralelix.hq.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;

public class FavActivity extends BaseActivity {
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
      PhotoApplication.getInstance();
      // Runs before setContentView so the layout and the title string below are resolved in
      // English.
      PhotoApplication.setEnglishLocale(this);
      this.setContentView(R.layout.activity_fav);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      this.setTitle(this.getResources().getString(R.string.action_fav));
      this.parentIntent = this.getIntent();
      FloatingActionButton fab = (FloatingActionButton)this.findViewById(R.id.fab);
      // Hidden at start; the Snackbar appears only if the button is shown later.
      fab.hide();
      fab.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
         }
      });
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
   }
}
