/*
 * Inflates the fragment_activity_add_user layout as this fragment's view; it keeps no state and
 * binds no listeners.
 */
package com.garvafen.screenlock.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvafen.screenlock.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ActivityAddUserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching to the framework, which adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_activity_add_user, container, false);
    }

}
