/*
 * Shows a dialog with email and password fields. Its sign-in button hands both texts to
 * LibraryModel.signIn and then dismisses the dialog, whatever signIn does. The model is injected
 * from the application graph in onCreate, before the view is built.
 */
package com.belteno.alaska.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belteno.alaska.MainApplication;
import com.belteno.alaska.R;
import com.belteno.alaska.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * The sign-in form: email, password, and a button that signs in and closes the form.
 */
public class AuthenticationFragment extends DialogFragment {
    @Inject LibraryModel _libraryModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.sign_in_title);
        final View view = inflater.inflate(R.layout.authentication, container, false);
        view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The fields are read from the inflated view at click time, so the texts are
                // whatever was typed; empty fields are passed on as empty strings.
                _libraryModel.signIn(((EditText) view.findViewById(R.id.email)).getText().toString(),
                        ((EditText) view.findViewById(R.id.password)).getText().toString());
                dismiss();
            }
        });
        return view;
    }
}
