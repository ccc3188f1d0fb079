/*
 * Offers two choices in a dialog: search by hospital or by care provider. Each choice posts an
 * EventCareproviderHospitalSelection on the default EventBus with the string "Hospital" or
 * "Careprovider", then cancels the dialog. The close button cancels without posting, so
 * subscribers hear nothing when the user backs out.
 */
package com.zenvitor.practicemanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import events.EventCareproviderHospitalSelection;

import org.greenrobot.eventbus.EventBus;

public class Fragment_dailog_selection_hospital_careprovider extends DialogFragment {

    ImageButton ib_close;
    LinearLayout ll_by_hospital,ll_by_care_provider;

    /**
     * Only a "title" argument is stored in the bundle.
     */
    public static Fragment_dailog_selection_hospital_careprovider newInstance(String title) {
        Fragment_dailog_selection_hospital_careprovider frag = new Fragment_dailog_selection_hospital_careprovider();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.raw_pm_dailog_selection_hospital_careprovider, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        // Subscribers can tell the two choices apart only by this string: "Hospital" here and
        // "Careprovider" below.
        ll_by_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCareproviderHospitalSelection("Hospital"));
                // The event is posted before the dialog is cancelled, so it reaches the bus even
                // though the dialog closes right after.
                getDialog().cancel();
            }
        });

        ll_by_care_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCareproviderHospitalSelection("Careprovider"));
                getDialog().cancel();
            }
        });

        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    /**
     * onViewCreated calls this before it attaches any listener, so the three view fields are bound
     * by the time they are used.
     */
    private void init(View view)
    {
        System.out.println("Activity...."+getActivity());

        ib_close = (ImageButton)view. findViewById(R.id.ib_close);
        ll_by_hospital = view.findViewById(R.id.ll_by_hospital);
        ll_by_care_provider = (LinearLayout)view. findViewById(R.id.ll_by_care_provider);
    }
}
