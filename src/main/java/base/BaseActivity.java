/*
 * Gives subclasses a toolbar setup that hides the title and an error dialog kept in errorDialog,
 * so isErrorShown can check it.
 */
package base;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Common base of the app's screens: the support action bar from the screen's own toolbar and an
 * error dialog that is shown once at a time.
 */
public class BaseActivity extends AppCompatActivity {
    public Dialog errorDialog;

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public boolean isErrorShown() {
        return errorDialog != null && errorDialog.isShowing();
    }

    /**
     * Shows the error dialog for the code; 3 is "error reading file".
     */
    public void showError(int code) {
        // Any code but 3 shows a generic message with the code, e.g. 5 gives "Something went wrong
        // (5)".
        String message = code == 3 ? "Error reading file" : "Something went wrong (" + code + ")";
        // Each call builds a new dialog and replaces the field, so isErrorShown reflects only the
        // latest one.
        errorDialog = new AlertDialog.Builder(this).setTitle("Error").setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        errorDialog.show();
    }
}
