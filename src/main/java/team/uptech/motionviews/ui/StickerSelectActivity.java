/*
 * Lists the asset folder once in onCreate. The grid's getView decodes each sticker image as its
 * cell appears. A tap finishes the activity with RESULT_OK and the asset path of that image.
 */
package team.uptech.motionviews.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelix.hq.wallpapers.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the sticker images of the assets folder "stickers" in a grid; the tapped one is returned
 * as the result extra "extra_sticker_id", its asset path.
 */
public class StickerSelectActivity extends AppCompatActivity {
    public static final String EXTRA_STICKER_ID = "extra_sticker_id";
    private static final String STICKERS_DIR = "stickers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_select);
        String[] names;
        try {
            names = getAssets().list(STICKERS_DIR);
        } catch (IOException e) {
            // A failed listing gives an empty grid instead of an error; the activity can then only
            // be left with Back, which returns no sticker.
            names = new String[0];
        }
        GridView grid = findViewById(R.id.stickers_grid);
        // Resource id 0 is never inflated, because getView builds its own ImageView.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as an ImageView; a new one is made only when there is
                // none to reuse.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                int size = getResources().getDimensionPixelSize(R.dimen.sticker_cell_size);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                // Each bind opens and decodes the file again. try-with-resources closes the stream
                // even when decoding fails.
                try (InputStream in = getAssets().open(STICKERS_DIR + "/" + getItem(position))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // An unreadable file leaves an empty cell instead of a stale image from a
                    // recycled view.
                    image.setImageDrawable(null);
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid item is the bare file name, so the folder is prefixed again to give a
                // path such as stickers/<name>.
                Intent result = new Intent().putExtra(EXTRA_STICKER_ID, STICKERS_DIR + "/" + parent.getItemAtPosition(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
