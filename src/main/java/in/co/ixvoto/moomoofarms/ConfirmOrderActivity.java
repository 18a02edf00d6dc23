/*
 * Shows the end-of-order summary using values held statically in Utils: the total cost, the bottle
 * quantity, the delivery address and the mobile number that will be called. English text is set
 * first and then overwritten with Khmer when Utils.selectedLang is 1. The home button returns to
 * IntroductionActivity and closes this screen.
 */
package in.co.ixvoto.moomoofarms;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import in.co.ixvoto.moomoofarms.Utils.Utils;

public class ConfirmOrderActivity extends AppCompatActivity {

    public TextView totCost,home,orderDetail,thankYou,header;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_confirm_order);

        thankYou= findViewById(R.id.thankYou);
        header= findViewById(R.id.header);
        home= findViewById(R.id.home);
        totCost= findViewById(R.id.totCost);
        orderDetail= findViewById(R.id.orderDetail);

        // The cost line has no Khmer version and keeps this English text in both languages.
        totCost.setText("Total cost: "+Utils.total_cost);
        // Html.fromHtml renders the b tags, so the quantity and, below, the mobile number appear
        // in bold.
        orderDetail.setText(Html.fromHtml("<b>"+Utils.quantity+"</b> bottles will be delevered to "+Utils.address));
        thankYou.setText(Html.fromHtml("Thank you for your order.we will call you at <b>"+Utils.mobile+"</b> shortly to confirm your order. "));
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(ConfirmOrderActivity.this,IntroductionActivity.class);
                startActivity(i);
                // finish removes this screen, so pressing back from the introduction does not
                // reopen the confirmation.
                finish();

            }
        });

        // Only the value 1 switches to Khmer; any other value keeps the English texts set above.
        if(Utils.selectedLang==1)
        {
            home.setText("ផ្ទះ");
            header.setText("ការបញ្ជាទិញបានបញ្ចប់");
            orderDetail.setText(Html.fromHtml("<b>"+Utils.quantity+"</b> ដបនឹងត្រូវបានបាត់បង់ទៅ "+Utils.address));
            thankYou.setText(Html.fromHtml("សូមអរគុណចំពោះការបញ្ជាទិញរបស់អ្នក។ យើងនឹងទូរស័ព្ទមកអ្នក<b> "+Utils.mobile+"</b> ឆាប់ៗនេះដើម្បីបញ្ជាក់ពីការបញ្ជាទិញរបស់អ្នក។"));

        }


    }
}
