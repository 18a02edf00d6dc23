/*
 * Shows the last dashboard page, which summarises the order from the shared Utils fields and
 * submits it. setUserVisibleHint fills the text each time the page becomes visible, reading
 * quantity, address, name, mobile and total_cost as the other pages left them. The next button
 * checks that name and mobile are non-empty and, if either is empty, sends the user back to pager
 * page 1. Otherwise it runs newOrder, which sends the request built by CallRequest; on a success
 * reply it opens ConfirmOrderActivity and finishes the host activity.
 */
package in.co.ixvoto.moomoofarms.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixvoto.moomoofarms.ConfirmOrderActivity;
import in.co.ixvoto.moomoofarms.DashboardActivity;
import in.co.ixvoto.moomoofarms.R;
import in.co.ixvoto.moomoofarms.Utils.AsyncHttpRequest;
import in.co.ixvoto.moomoofarms.Utils.CallRequest;
import in.co.ixvoto.moomoofarms.Utils.Utils;

import org.json.JSONObject;

public class ConfirmFragment extends Fragment {

    /**
     * Views bound in onCreateView; they stay null until then, and setUserVisibleHint tests
     * delevered to find out whether they exist yet.
     */
    public TextView confirmation,order_place,total_cost,delevered,next;
    /**
     * Progress dialog created in onPreExecute and dismissed in every branch of onPostExecute,
     * including the catch.
     */
    ProgressDialog pb1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.confirm_fragment,null);

        confirmation=view.findViewById(R.id.confirmation);
        order_place=view.findViewById(R.id.order_place);
        total_cost=view.findViewById(R.id.total_cost);
        delevered=view.findViewById(R.id.deleverd);
        next=view.findViewById(R.id.next);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The check reads the shared fields, not any text box on this page. Page 1 writes
                // them only after its own checks pass, and both name and phone are entered there,
                // so either failure returns to index 1.
                if (Utils.name.equalsIgnoreCase(""))
                {
                    Utils.showToast("Please Enter Your Name",getActivity());
                    DashboardActivity.viewPager.setCurrentItem(1,true);

                }
                else if (Utils.mobile.equalsIgnoreCase(""))
                {
                    Utils.showToast("Please Enter Your Number",getActivity());
                    DashboardActivity.viewPager.setCurrentItem(1,true);

                }
                else {
                    newOrder();
                }
            }
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, so the null check skips filling until
        // the views exist. The text is rebuilt on every show, so edits made on earlier pages
        // appear here.
        if (isVisibleToUser&&delevered!=null)
        {
            // With selectedLang 1 the heading and button also take the khmer_ string resources;
            // otherwise they keep their layout text and only the three summary lines are set.
            // Html.fromHtml renders the values between b tags in bold.
            if (Utils.selectedLang==1)
            {
                confirmation.setText(getResources().getString(R.string.khmer_confirmation));
                delevered.setText(Html.fromHtml("<b>"+Utils.quantity+"</b>"+"ដបនឹងត្រូវបានបញ្ជូនទៅ"+"<b> "+Utils.address+"</b>"));
                order_place.setText(Html.fromHtml("បន្ទាប់ពីអ្នកដាក់បញ្ជារបស់អ្នកយើងនឹងហៅ"+"<b> "+Utils.name+"</b>"+" at "+"<b>"+Utils.mobile+"</b> ដើម្បីបញ្ជាក់លំដាប់ដូចខាងក្រោម"));
                total_cost.setText("Total cost: "+Utils.total_cost);
                next.setText(getResources().getString(R.string.khmer_place_order));

            }
            else {

                total_cost.setText("Total cost: "+Utils.total_cost);
                order_place.setText(Html.fromHtml("After you place your order, we will call"+"<b> "+Utils.name+"</b>"+" at "+"<b>"+Utils.mobile+"</b> to confirm the following order"));
                delevered.setText(Html.fromHtml("<b>"+Utils.quantity+"</b>"+" bottles will be deliverd to"+"<b> "+Utils.address+"</b>"));

            }

        }
    }

    private void newOrder() {


        // Without a network the request is never sent and only a toast is shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            AsyncHttpRequest firstTask=new AsyncHttpRequest()
            {
                @Override
                protected void onPreExecute() {
                    // The dialog is built through the host activity, so it is created on that
                    // activity's UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb1 = new ProgressDialog(getActivity());
                            pb1.setMessage("Please wait...");
                            pb1.setCancelable(false);
                            pb1.show();
                        }
                    });
                }
                @Override
                protected void onPostExecute(String s)
                {
                    super.onPostExecute(s);

                    System.out.println("result :"+s);

                    try {

                        // An empty reply (the request failed) and a reply that is not JSON show the
                        // same message as success false. A success value other than true or false
                        // shows nothing.
                        if (!s.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("success").equalsIgnoreCase("true"))
                            {

                                 // Finishing the host activity after starting the confirmation
                                 // screen removes the dashboard from the back stack, so Back does
                                 // not return to it.
                                 startActivity(new Intent(getActivity(), ConfirmOrderActivity.class));
                                  getActivity().finish();


                            }
                            else if (jsonObject.optString("success").equalsIgnoreCase("false"))
                            {
                                Utils.showToast("Something went wrong ! Please try again.",getActivity());
                            }
                        }
                        else
                        {
                            Utils.showToast("Something went wrong ! Please try again.",getActivity());
                        }
                        // The dialog is dismissed after every reply handled above; when parsing
                        // throws, the catch below dismisses it instead.
                        pb1.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Utils.showToast("Something went wrong ! Please try again.",getActivity());
                        pb1.dismiss();
                    }


                }
            };
            CallRequest callRequest=new CallRequest();
            // The request built by CallRequest.newOrder is passed to execute, and its reply
            // arrives as the string s in onPostExecute.
            firstTask.execute(callRequest.newOrder());
        }
        else {
            Utils.showToast("Please connect to internet !",getActivity());
        }
    }
}
