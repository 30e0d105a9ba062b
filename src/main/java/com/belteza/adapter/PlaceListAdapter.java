/*
 * Fills a ListView with places. Each row shows a place's name, address, contact, how many ratings
 * it has and their average, plus a RatingBar. getView builds the row from the Place at that
 * position. A rating made by the user is sent by makeHTTPCallRate as a GET carrying the place id
 * and the whole-star value. On success the callback rewrites the row's total and average and
 * stores the new figures and the rated state back into placeList, which getView reads when the row
 * is drawn again. On failure a toast picks its message from the status code.
 */
package com.belteza.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belteza.R;
import com.belteza.bean.Place;
import com.belteza.common.Common;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class PlaceListAdapter extends BaseAdapter {

    private Activity context;
    private List<Place> placeList;
    /**
     * Tab number from the caller; tabs 3 and 4 hide the rating section of every row.
     */
    private int tabNo;
    private int currentPos;

    public PlaceListAdapter(Activity context,
                            List<Place> placeList, int tabNo) {
        this.context = context;
        this.placeList = placeList;
        this.tabNo = tabNo;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        if (placeList != null)
            return placeList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return placeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int curPos, View convertView, ViewGroup parent) {
        // convertView is not used, so every call inflates a new row, and its bar starts enabled
        // unless the Place's rated state locks it below.
        View view = context.getLayoutInflater().inflate(R.layout.list_item_place,
                null);
        final TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView contentTextView = view.findViewById(R.id.contentTextView);
        TextView contactTextView = view.findViewById(R.id.contactTextView);
        final TextView totalTextView = view.findViewById(R.id.totalRateTextView);
        final TextView rateTextView = view.findViewById(R.id.rateTextView);
        final RatingBar bar = view.findViewById(R.id.ratingBar);
        LinearLayout rateLinear = view.findViewById(R.id.rateLinear);
        if (tabNo == 4 || tabNo == 3)
            rateLinear.setVisibility(View.GONE);

        final Place place = (Place) getItem(curPos);
        titleTextView.setText(place.getName());
        contentTextView.setText(place.getAddress());
        contactTextView.setText(place.getContact());
        totalTextView.setText("Total " + place.getRate());
        // getRate is the number of ratings and getRateCount their sum, so 14 over 4 ratings shows
        // 3.50. A count of zero shows 0.00 instead of dividing by zero, and the cast keeps the
        // division from truncating.
        if (place.getRate() == 0)
            rateTextView.setText(String.format("%.2f", 0.00));
        else
            rateTextView.setText(String.format("%.2f", (double) place.getRateCount() / place.getRate()));

        if (place.isRateStatus()) {
            bar.setEnabled(false);
            bar.setClickable(false);
        }

        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user touches send a rating, not changes made in code. The cast drops any
                // fraction, so a bar value of 3.5 is sent as 3.
                if (fromUser) {
                    makeHTTPCallRate(place.getId(), (int) rating, curPos, totalTextView, rateTextView, ratingBar);
                }
            }
        });

        return view;
    }

    /**
     * The views and the bar are passed in so the callback can update the row that was rated;
     * position is the index into placeList taken when the row was built.
     */
    public void makeHTTPCallRate(int postId, final int rate, final int position,
                                 final TextView totalText, final TextView avgText, final RatingBar bar) {
        AsyncHttpClient client = new AsyncHttpClient();

        // The id and value are appended to the rate endpoint constant, so place 12 rated 4 ends in
        // 12&value=4.
        String url = Common.WHERE_EAT_RATE_URL + postId + "&value=" + rate;

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Place place = placeList.get(position);
                // Counts are updated locally rather than reloaded. With 4 ratings summing 14 and a
                // new 5, the row shows Total 5 and 19 / 5 = 3.80; a first rating is the average
                // itself.
                int total = place.getRate() + 1;
                totalText.setText("Total " + total);
                if (place.getRate() == 0)
                    avgText.setText(String.format("%.2f", (double) rate));
                else
                    avgText.setText(String.format("%.2f", (double) (place.getRateCount() + rate) / total));
                place.setRateCount(place.getRateCount() + rate);
                place.setRate(total);
                bar.setEnabled(false);
                bar.setClickable(false);
                // Storing the counts and the rated state in the list keeps them, and the bar
                // locked, if the row is drawn again.
                place.setRateStatus(true);
                placeList.set(position, place);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                // Status 404 and 500 get their own messages and any other status the general one.
                // The bar is not disabled here, so the user can rate again.
                if (statusCode == 404) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err404), Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.err_other),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
