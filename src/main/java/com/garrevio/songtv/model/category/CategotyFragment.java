/*
 * Support-library Fragment whose view is only the inflated fragment_categoty layout, with no
 * listeners or state of its own.
 */
package com.garrevio.songtv.model.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevio.songtv.R;

public class CategotyFragment extends Fragment {
    public CategotyFragment() {
    }


    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_categoty, container, false);


        return rootview;
    }


}
