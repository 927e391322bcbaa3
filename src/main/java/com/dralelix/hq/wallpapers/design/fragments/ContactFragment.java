/*
 * Collects a message and a contact entry from two text fields and writes them as one new record
 * under msgs/<install id> in Firebase Realtime Database. onAttach keeps the host activity as
 * listener when it implements ContactListener. onCreate retains the fragment across configuration
 * changes, and onCreateView inflates and binds the layout and wires the send button. A click
 * validates both fields, pushes a fresh key and writes the two values beneath it. It then shows a
 * result toast and clears the form.
 */
package com.dralelix.hq.wallpapers.design.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import app.util.AppInfoHelper;
import app.util.MessageHost;
import app.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.hq.wallpapers.R;

import listeners.ContactListener;

public class ContactFragment extends Fragment {
    public Unbinder unbinder;
    public View rootView;
    public MessageHost.MessageCallback callback;
    public ContactListener listener;
    public FirebaseDatabase database;
    @BindView(R.id.title_txt)
    public EditText title_txt;

    @BindView(R.id.msg_txt)
    public EditText msg_txt;

    @BindView(R.id.button_action)
    public Button button_action;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
      // A host that does not implement ContactListener leaves both callback and listener null.
      if(context instanceof ContactListener){
          callback = (MessageHost.MessageCallback) context;
          this.listener = (ContactListener) context;
      }



    }

    public ContactFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The instance survives configuration changes; onDestroyView drops rootView, so
        // onCreateView inflates it again under the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate only once per view lifetime, then bind it.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        }

        unbinder = ButterKnife.bind(this, rootView);


        button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is checked before the title. When both are empty, only the message
                // field shows the marker until it is filled and the button is pressed again.
                if(msg_txt.getText().toString().isEmpty()){
                    msg_txt.setError("*");
                    return;
                }else{
                    msg_txt.setError(null);
                }

                if(title_txt.getText().toString().isEmpty()){
                    title_txt.setError("*");
                    return;
                }else{
                    title_txt.setError(null);
                }




                try {
                    String key;
                    database = FirebaseDatabase.getInstance();
                    // push() creates a new unique child key on the client without a network round
                    // trip. Both writes below reuse it, so the two values land in the same record.
                    key = database.getReference().child("msgs").child(AppInfoHelper.getId(getContext().getApplicationContext())).push().getKey();
                    // The title field's text is stored under mail_phone. setValue only queues the
                    // write, so the success toast shows once both writes are queued, not once the
                    // server confirms them.
                    database.getReference().child("msgs").child(AppInfoHelper.getId(getActivity().getApplicationContext())).child(key).child("mail_phone").setValue(title_txt.getText().toString());
                    database.getReference().child("msgs").child(AppInfoHelper.getId(getActivity().getApplicationContext())).child(key).child("msg_txt").setValue(msg_txt.getText().toString());
                    ToastUtil.normal(getContext(),getActivity().getResources().getString(R.string.set_succes_process)).show();
                    msg_txt.setText("");
                    title_txt.setText("");

                }catch (Exception ex){

                    // Reached only by exceptions thrown while building or queuing the writes, such
                    // as a null context after the fragment detaches. The fields keep their text,
                    // so the user can press the button again.
                    ToastUtil.normal(getContext(),getActivity().getResources().getString(R.string.set_no_succes_process)).show();
                }



            }
        });

        return rootView;
    }

}
