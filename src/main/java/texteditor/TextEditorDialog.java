/*
 * Built on the framework android.app DialogFragment. onCreateView fills the field from the
 * arguments, and the Done button passes the text to the activity before dismissing.
 */
package texteditor;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralelix.hq.wallpapers.R;

/**
 * Edits the text of a text sticker. The argument "editor_text_arg" is the current text; Done hands
 * the edited text to the activity, which must be a TextEditorListener, and closes the dialog.
 */
public class TextEditorDialog extends DialogFragment {

    /** Receives the edited text. */
    public interface TextEditorListener {
        void onTextEdited(String text);
    }

    public EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        editText = view.findViewById(R.id.edit_text_view);
        // Arguments must be set before the dialog is shown; otherwise getArguments returns null
        // and this line throws NullPointerException.
        editText.setText(getArguments().getString("editor_text_arg"));
        // Puts the cursor after the existing text so that typing continues it.
        editText.setSelection(editText.length());
        // The activity is cast only on the click, so one that is not a TextEditorListener fails
        // then with ClassCastException. The text is handed over before dismiss.
        view.findViewById(R.id.text_editor_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextEditorListener) getActivity()).onTextEdited(editText.getText().toString());
                dismiss();
            }
        });
        return view;
    }
}
