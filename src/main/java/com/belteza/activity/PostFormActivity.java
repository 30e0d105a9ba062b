/*
 * Collects an image, a title and a caption and uploads them as a new recipe post. Tapping the
 * image opens showTypeDialog, and the camera or gallery result comes back in onActivityResult.
 * That method writes the picture to files/belteza/output.jpg, rejects it if the file is too large,
 * and otherwise decodes it back into the bitmap field and shows it. The add button then requires
 * that bitmap and a title, puts the fields and the staged file into params and calls the
 * RequestParams overload of makeHTTPCall, which posts with AsyncHttpClient. Both overloads show
 * the progress dialog, and on success set RESULT_OK and finish.
 */
package com.belteza.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belteza.R;
import com.belteza.bean.Post;
import com.belteza.bean.Response;
import com.belteza.common.Common;
import com.belteza.common.UserManager;
import com.belteza.util.StringUtils;
import com.belteza.webservice.APIClient;
import com.belteza.webservice.APIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Form for posting a recipe with an image, a title and a caption. The chosen image is staged in
 * files/belteza before upload.
 */
public class PostFormActivity extends AppCompatActivity {

    /**
     * Kept for the life of the activity, so each press of the add button puts its values into the
     * same instance.
     */
    private RequestParams params = new RequestParams();
    private ImageButton imageButton;
    private EditText captionText, titleText;
    private Button addButton;
    /**
     * Non-null only after a picked image has been stored and has passed the size check; the add
     * button refuses to post without it.
     */
    private Bitmap bitmap;
    private ProgressDialog prgDialog;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_form);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(Common.APP_COLOR)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prgDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it by tapping; each upload callback dismisses
        // it.
        prgDialog.setCancelable(false);

        imageButton = findViewById(R.id.imageView);
        captionText = findViewById(R.id.captionText);
        addButton = findViewById(R.id.addButton);
        titleText = findViewById(R.id.titleText);
        setTitle(getResources().getString(R.string.app_dis_name));
        // actionmethod
        actionMethods();

    }

    private void actionMethods() {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeDialog();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate
                if (bitmap==null) {
                    Toast.makeText(PostFormActivity.this, "Image not selected!", Toast.LENGTH_SHORT).show();
                    return;
                } else if(titleText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PostFormActivity.this, "Title not found!", Toast.LENGTH_SHORT).show();
                } else {
                    // Text is trimmed, so a title of only spaces counts as missing above and is
                    // never sent.
                    params.put("title", titleText.getText().toString().trim());
                    params.put("description", captionText.getText().toString().trim());
                    params.put("user_id", String.valueOf(UserManager.userId));
                    File path = null;
                    try {
                        // Built from the fixed staging path that onActivityResult writes and
                        // decodes.
                        path = new File(getFilesDir().getAbsolutePath() + "/belteza/output.jpg");
                        // RequestParams.put with a File throws FileNotFoundException when the file
                        // is missing, which stops the upload here.
                        params.put("image_path", path);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(PostFormActivity.this, "Image file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    params.put("featured", "1");
                    // HH is the 24-hour clock in the device's default time zone, so a quarter past
                    // two in the afternoon is sent as 14:15:00.
                    SimpleDateFormat loggedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    params.put("date", loggedDate.format(new Date()));
                    Post p = new Post();
                    p.setTitle(titleText.getText().toString().trim());
                    p.setDescription(captionText.getText().toString().trim());
                    p.setDate(StringUtils.dateToString(new Date()));
                    p.setUserId(UserManager.userId);
                    try {
                        path = new File(getFilesDir().getAbsolutePath() + "/belteza/output.jpg");
                        p.setImage(path);
                    } catch (Exception e) {
                        Toast.makeText(PostFormActivity.this, "Image file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only params is sent; this resolves to the AsyncHttpClient overload, not the
                    // one taking a Post.
                    makeHTTPCall(params);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the menu empty, while the up arrow
        // still reaches onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id== android.R.id.home) {
            // The up arrow asks for confirmation instead of leaving at once.
            closeAlert();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeAlert(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PostFormActivity.this);
        alertDialogBuilder.setTitle("Warning");
        alertDialogBuilder.setMessage("Do you want to discard the Post?");
        alertDialogBuilder
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // finish without setResult leaves the result as RESULT_CANCELED
                                // for the launching activity.
                                finish();
                            }
                        });
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /*
    * select image
    * */
    private void showTypeDialog() {

        // requestPermissions does not wait for the answer, so the choice dialog below opens
        // whether or not the camera permission is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Common.CAMERA_REQUEST__CODE);
        }

        final Dialog typeDialog = new Dialog(PostFormActivity.this, R.style.DialogCustom);
        ListView lv = new ListView(this);
        typeDialog.setContentView(lv);
        typeDialog.setCancelable(true);
        // Position 0 is the camera and position 1 the gallery, matching the click handler below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.select_dialog_item, new String[]{"Take a New Photo", "Upload From Phone"});
        lv.setAdapter(adapter);
        typeDialog.setTitle("New Recipe");
        typeDialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no output URI, the camera app returns only a small thumbnail in the
                    // data extra, which onActivityResult reads.
                    startActivityForResult(cameraIntent, Common.PICK_IMAGE_CAMERA);
                } else if (position == 1) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, Common.PICK_IMAGE_REQUEST);
                }
                typeDialog.dismiss();
            }
        });
    }

    /**
     * Method that performs RESTful webservice invocations
     *
     * @param p Post
     */
    public void makeHTTPCall(final Post p) {
        prgDialog.setMessage("Uploading Recipe...");
        prgDialog.show();
        try {
            // The Google account's ID token goes to createService, and the image is sent as a
            // multipart part named image_path; exceptions while building the call are only
            // printed.
            APIClient.createService(UserManager.getGoogleAccount().getIdToken()).addFanPost(p, APIUtils.getMultipartFromImage(p.getImage(), "image_path")).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    prgDialog.dismiss();
                    int httpStatusCode = response.code();

                    // Success needs both a body and exactly 200: a 201 with a body, or a 200 with
                    // none, falls to the err_other Toast.
                    if(response.body()!= null && httpStatusCode == 200) {
                        Toast.makeText(getApplicationContext(), "Recipe posted successfully...", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    } else if (httpStatusCode == 404) {
                        Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
                    } else if (httpStatusCode == 500) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    // Called when no HTTP response arrives, for example on a network error.
                    prgDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Accepted only for one of the two pick requests, with RESULT_OK and a returned
            // intent; a cancelled pick lands on the You haven't picked Image Toast.
            if ((requestCode == Common.PICK_IMAGE_REQUEST || requestCode == Common.PICK_IMAGE_CAMERA)
                    && resultCode == RESULT_OK && intent != null) {
                Bitmap picked = null;
                // A gallery pick is decoded from its content URI and a camera pick is taken from
                // the data extra; if neither applies, picked stays null.
                if (requestCode == Common.PICK_IMAGE_REQUEST && intent.getData() != null) {
                    Uri filePath = intent.getData();
                    picked = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                } else if(requestCode == Common.PICK_IMAGE_CAMERA && intent.getExtras().get("data") != null) {
                    picked = (Bitmap) intent.getExtras().get("data");
                }
                try {
                    // mkdir makes only this one level, which is enough because getFilesDir already
                    // exists.
                    File f = new File(getFilesDir().getAbsolutePath() + "/belteza/");
                    if (!f.exists()) {
                        boolean folderMade = f.mkdir();
                        if (!folderMade) {
                            Toast.makeText(PostFormActivity.this, "Folder error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // store in file system
                    fileName = "output.jpg";
                    // Each pick overwrites the single staged file, so only the latest image is
                    // ever uploaded.
                    Common.writeBitmapFile(picked, "output.jpg", this);
                    // bmp with size
                    File pathFile = new File(getFilesDir().getAbsolutePath() + "/belteza/" + fileName);
                    // The size is checked on disk, not in memory. The rejected file has already
                    // replaced the staged one, so the earlier pick is cleared too.
                    if (pathFile.length() > Common.MAX_FILE_UPLOAD_SIZE) {
                        Toast.makeText(PostFormActivity.this, "File too large! ( Max 2 MB )", Toast.LENGTH_LONG).show();
                        bitmap = null;
                        imageButton.setImageResource(R.drawable.ic_add_photo);
                        return;
                    }
                    // The bitmap is decoded from the saved file rather than kept from picked, so
                    // the preview shows what will be uploaded.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(pathFile));
                    imageButton.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
                return;
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {

        }
        // Reached only when the outer try throws, since every path inside it returns; the
        // exception itself is discarded.
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
    }

    /**
     * Method that performs RESTful webservice invocations
     *
     * @param params RequestParams
     */
    public void makeHTTPCall(RequestParams params) {
        prgDialog.setMessage("Uploading Recipe...");
        prgDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();

        client.setURLEncodingEnabled(true);
        // Because params holds a File, AsyncHttpClient sends the body as multipart form data to
        // Common.API_POST_ADD_URL.
        client.post(Common.API_POST_ADD_URL, params ,new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Recipe posted successfully...", Toast.LENGTH_LONG).show();
                // RESULT_OK lets the launching activity tell a posted recipe from a discarded one.
                setResult(RESULT_OK);
                finish();
            }

            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                prgDialog.dismiss();
                // Only 404, 500 and 401 get their own messages; any other status, including 0 when
                // no response arrived, shows err_other.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err404), Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                } else if (statusCode == 401) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err401), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
