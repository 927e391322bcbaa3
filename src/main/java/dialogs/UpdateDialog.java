/*
 * Builds the dialog's view in onCreateView from the dialog_update layout. The message text is read
 * from AppInfoHelper each time the view is made. The button only forwards the click to the
 * activity and leaves any dismissing to it.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dralelix.hq.wallpapers.R;

import app.util.AppInfoHelper;

/**
 * Asks for an update: shows the stored update message and an update button that hands over to the
 * hosting activity, which must implement UpdateListener.
 */
public class UpdateDialog extends DialogFragment {

    /** Implemented by the activity that shows the dialog. */
    public interface UpdateListener {
        void onUpdateClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        String message = AppInfoHelper.getUpdateMessage(requireContext());
        // A null or empty stored message leaves the layout's own text in update_message.
        if (message != null && !message.isEmpty()) {
            ((TextView) view.findViewById(R.id.update_message)).setText(message);
        }
        // requireActivity is cast only when the button is clicked. An activity that does not
        // implement UpdateListener therefore fails with ClassCastException at that moment, not
        // when the dialog opens.
        view.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpdateListener) requireActivity()).onUpdateClicked();
            }
        });
        return view;
    }
}
