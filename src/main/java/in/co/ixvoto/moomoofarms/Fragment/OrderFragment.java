/*
 * Inflates the quantity page. The next button checks that a bottle count was typed, stores the
 * count and its cost in Utils, and moves the pager to page 1. The labels follow Utils.selectedLang
 * as it is when the view is created, so a later language switch does not relabel a view that
 * already exists.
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

/**
 * Page 0. It stores the number of bottles and their cost, which the confirm page shows.
 */
public class OrderFragment extends Fragment {

    /**
     * The price of one bottle.
     */
    public static final double BOTTLE_PRICE = 1.5;

    public TextView quantity, price, next;
    public EditText etquantity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, null);
        quantity = view.findViewById(R.id.tvquantity);
        etquantity = view.findViewById(R.id.etquantity);
        price = view.findViewById(R.id.tvprice);
        next = view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets an error and keeps the focus, the pager stays where it is,
                // and nothing is written to Utils.
                if (etquantity.getText().toString().equalsIgnoreCase("")) {
                    etquantity.setError("please enter the number of bottles");
                    etquantity.requestFocus();
                } else {
                    Utils.quantity = Integer.parseInt(etquantity.getText().toString());
                    // The cost is derived from the stored count, e.g. 3 bottles give 3 × 1.5 =
                    // 4.5.
                    Utils.total_cost = Utils.quantity * BOTTLE_PRICE;
                    // Index 1 is the next page; true asks for a smooth scroll.
                    DashboardActivity.viewPager.setCurrentItem(1, true);
                }
            }
        });

        // Only Khmer replaces the quantity and next labels. English keeps the layout's own texts
        // for those and sets only the price line, formatted with BOTTLE_PRICE as its argument.
        if (Utils.selectedLang == 1) {
            quantity.setText(getResources().getString(R.string.khmer_bottles));
            price.setText(getResources().getString(R.string.khmer_bottle_price, BOTTLE_PRICE));
            next.setText(getResources().getString(R.string.khmer_next));
        } else {
            price.setText(getResources().getString(R.string.english_bottle_price, BOTTLE_PRICE));
        }

        return view;
    }
}
