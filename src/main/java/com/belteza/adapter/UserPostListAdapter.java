/*
 * Backs a list of Post rows. getView inflates list_item_post for each position, shows the title,
 * shows a bold "Posted by" line only when a username is present, and loads the image from
 * USER_IMG_URL plus the post's image path with Picasso. Tapping the image puts the post into the
 * DataHolder singleton under "post" and starts ViewContentActivity. makeHTTPCallRate sends a
 * rating to one of three endpoints chosen by the tab number and, on success, updates the row's
 * views and the post's rate flag. The post list is held by reference and changed in place by the
 * network callbacks, so the caller sees those changes.
 */
package com.belteza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belteza.R;
import com.belteza.activity.ViewContentActivity;
import com.belteza.bean.Post;
import com.belteza.bean.Response;
import com.belteza.common.Common;
import com.belteza.common.DataHolder;
import com.belteza.common.UserManager;
import com.belteza.util.StringUtils;
import com.belteza.webservice.APIClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class UserPostListAdapter extends BaseAdapter{

    private ShareDialog shareDialog;
    private Activity context;
    private List<Post> postList;
    private int currentPos;
    /**
     * Tab number taken from the constructor's flag; only 2 and 3 change which rating URL
     * makeHTTPCallRate uses, and any other value uses the post rating URL.
     */
    private int tabNo;

    public UserPostListAdapter(Activity context, List<Post> postList, int flag, ShareDialog shareDialog) {
        this.context = context;
        this.postList = postList;
        this.tabNo = flag;
        this.shareDialog = shareDialog;

    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows rather than failing.
        if (postList != null)
            return postList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is passed straight to List.get, which throws IndexOutOfBoundsException when
        // it is outside the list.
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated with no parent on each call, so the listener set below belongs to
        // this position's post only.
        View itemView = context.getLayoutInflater().inflate(R.layout.list_item_post, null);

        final TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        TextView userTextView = itemView.findViewById(R.id.userTextView);
        final ImageView postImageView = itemView.findViewById(R.id.postImageView);

        final Post post = (Post) getItem(position);

        titleTextView.setText(post.getTitle());

        //check user name
        if (StringUtils.isNullOrEmpty(post.getUsername())) {
            //set username invisible
            userTextView.setVisibility(View.GONE);
        } else {
            // Html.fromHtml turns the markup into styled text, so a username of user1 shows as " -
            // Posted by user1" with the name in bold.
            userTextView.setText(Html.fromHtml(" - Posted by <b>" + post.getUsername() + "</b>"));
        }


        //load image to image url
        URL url;
        try {
            // new URL only checks that the joined string has a known protocol. A
            // MalformedURLException leaves the image view empty and just logs the trace; otherwise
            // Picasso fetches and sets the image asynchronously.
            url = new URL(Common.USER_IMG_URL + post.getImgPath());
            Picasso.with(context).load(url.toString())
                    .into(postImageView);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                .setHashtag("#Iwum_Pihum_App")
                .build();
// share content
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(Common.IMG_URL + post.getImgPath().replace("\\/", "/")))
                .setRef(Common.BASE_URL)
                .setShareHashtag(shareHashtag)
                .build();


        // handle click on post image
        postImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //open post
                Intent pIntent = new Intent(context, ViewContentActivity.class);
                // The flag is sent as the string "true", not as a boolean extra.
                pIntent.putExtra("user_post", "true");
                //put post data into data holder
                DataHolder.getInstance().putData("post", post);
                context.startActivity(pIntent);

            }
        });

        return itemView;
    }

    //share an post on fb
    private void shareFbPost(Post post) {
        // Links to the post's display page, e.g. id 12 gives POST_URL + "12"; when ShareDialog
        // cannot show link content, nothing happens.
        String url = Common.POST_URL + post.getId();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(post.getTitle())
                    .setContentUrl(Uri.parse(url))
                    .setContentDescription(post.getDescription())
                    .setImageUrl(Uri.parse(Common.IMG_URL + post.getImgPath()))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    // share post on twitter
    private void shareTwitterPost(Post post) {
// Create the share Intent with the post image
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.app_name));
        // The image is downloaded on the calling thread by Common.getBitmapFromURL before any
        // chooser opens.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Common.getBitmapFromURL(context, Common.IMG_URL + post.getImgPath().replace("\\/", "/")));

// Find a Twitter client to share with
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only the first resolved activity whose class name contains "twitter" or "twidroid" is
        // used; if none matches, the method returns without starting anything.
        for (ResolveInfo info : resInfos) {
            if (info.activityInfo.name.contains("twitter") || info.activityInfo.name.contains("twidroid")) {

                shareIntent.setPackage(info.activityInfo.packageName);
                context.startActivity(Intent.createChooser(shareIntent, "Share With"));
                break;
            }
        }
    }


    private void likePost(final int pos, final TextView likeTextView, final ImageButton likeButton) {
        // Sends the signed-in user id and the post id as strings. The reply arrives
        // asynchronously, so pos must still point at the same post when it does.
        Call<Response> likeCall = APIClient.createService("")
                .likePost(String.valueOf(UserManager.userId), String.valueOf(((Post) getItem(pos)).getId()));
        likeCall.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                int statusCode = response.code();
                Response res = response.body();
                // The count goes up and the button is disabled only on status 200 with a body. Any
                // other reply or a network failure leaves them unchanged and shows err_other.
                if (res == null || statusCode != 200) {
                    Toast.makeText(context, context.getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                    return;
                }
                Post currentPost = (Post) getItem(pos);
                // Adds one to the stored like count, e.g. 4 becomes 5 and the label reads "5
                // Likes", then disables the button so the same row cannot send another like.
                currentPost.setLikes(currentPost.getLikes() + 1);
                postList.set(pos, currentPost);
                likeTextView.setText(currentPost.getLikes() + " Likes");
                likeButton.setEnabled(false);
                likeButton.setClickable(false);

                currentPost.setLikeStatus(true);
                postList.set(pos, currentPost);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Toast.makeText(context, context.getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });

    }

    private boolean likeAction(final String... params) {
        boolean isSuccess = false;
        try {
            URL myUrl = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream is = null;
            String result = "";
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();

                // Read response into a buffered stream
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
            }

            if (!"".equals(result) && result != null) {
                if (result.contains("Likes"))
                    isSuccess = true;
                else
                    isSuccess = false;
            }


        } catch (Exception e) {
        }

        return isSuccess;
    }


    //post rate call
    public void makeHTTPCallRate(final int id, final int rate, final int position,
                                 final TextView totalTxt,
                                 final TextView averageTxt,
                                 final RatingBar ratingBar) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The rating URL is prefix + id + "&value=" + rate, e.g. id 12 and rate 4 give
        // POST_RATE_URL + "12&value=4"; tab 3 switches to the where-to-eat prefix and tab 2 to the
        // club prefix.
        String fullURL = Common.POST_RATE_URL + id + "&value=" + rate;
        if (tabNo == 3) {
            fullURL = Common.WHERE_EAT_RATE_URL + id + "&value=" + rate;
        } else if (tabNo == 2) {
            fullURL = Common.CLUB_RATE_URL + id + "&value=" + rate;
        }
        client.get(fullURL,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        // getRate is used as the number of earlier ratings and getRateCount as
                        // their sum. Example: 3 ratings summing 11 plus a new 4 give total 4, sum
                        // 15 and average 3.75. The post's own counts are not written back; only
                        // its rate status is.
                        Post post = postList.get(position);
                        int rateSum = post.getRateCount();
                        int newTotal = post.getRate() + 1;
                        int newRateSum = rateSum + rate;
                        double average = (double) newRateSum / newTotal;

                        totalTxt.setText("Total " + newTotal);

                        // If the post had no earlier ratings, the rating just added is the average.
                        if (post.getRate() == 0) {
                            averageTxt.setText(String.format("%.2f", (double) rate));
                        } else {
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma, e.g. "3,75".
                            averageTxt.setText(String.format("%.2f", average));
                        }
                        // The bar is locked only after a successful rating; on failure it stays
                        // enabled.
                        ratingBar.setEnabled(false);
                        ratingBar.setClickable(false);

                        post.setRateStatus(true);

                        postList.set(position, post);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        //error
                        if (statusCode == 404) {
                            Toast.makeText(context, context.getResources().getString(R.string.err404), Toast.LENGTH_LONG).show();
                        } else if (statusCode == 500) {
                            Toast.makeText(context, context.getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

}
