/*
 * Collects the customer's name and phone number on pager page 1 and hands them to the later pages
 * through Utils.name and Utils.mobile. The values are copied only when the button's checks pass,
 * after which the pager moves to the location page at index 2. Until then the shared fields keep
 * their previous values.
 */
package in.co.ixvoto.moomoofarms.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.co.ixvoto.moomoofarms.DashboardActivity;
import in.co.ixvoto.moomoofarms.R;
import in.co.ixvoto.moomoofarms.Utils.Utils;

public class NameFragment extends Fragment {


    public TextView dropoff_location,name,phnum;
    public EditText etname,etphn;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.name_fragment,null);
        dropoff_location=view.findViewById(R.id.dropoff_location);
        name=view.findViewById(R.id.tvname);
        phnum=view.findViewById(R.id.tvphnum);
        etname=view.findViewById(R.id.etname);
        etphn=view.findViewById(R.id.etphn);

        dropoff_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The checks run in order, so an empty name is flagged before the phone is looked
                // at. Text made only of spaces passes, since only the exact empty string is
                // rejected.
                if (etname.getText().toString().equalsIgnoreCase(""))
                {
                    etname.setError("please enter your name");
                    etname.requestFocus();
                } else if (etphn.getText().toString().equalsIgnoreCase(""))
                {
                    etphn.setError("please enter your number");
                    etphn.requestFocus();
                }
                else
                    {
                    Utils.name=etname.getText().toString();
                    Utils.mobile=etphn.getText().toString();
                        DashboardActivity.viewPager.setCurrentItem(2,true);
                    }
            }
        });


        // With selectedLang 1 the button and both labels take the khmer_ resources, while the
        // error messages set above stay in English.
        if (Utils.selectedLang==1)
        {
            dropoff_location.setText(getResources().getString(R.string.khmer_dropoff_location));
            name.setText(getResources().getString(R.string.khmer_name));
            phnum.setText(getResources().getString(R.string.khmer_phoneno));
        }

        return  view;
    }
}
