/*
 * Sets up the main screen: onCreate loads the layout, binds the bottom navigation bar through
 * UIBottomNavigationUtils, and then checks the SIM's service provider to decide whether to hand an
 * SMS subscription prompt to APIPinManager. The options menu either ends the process or opens
 * SearchResultActivity with the current search text. The order in onCreate matters, since
 * initComponents looks views up by id and needs setContentView to have run first.
 */
package com.belteza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.belteza.R;
import com.belteza.util.UIBottomNavigationUtils;
import com.welvirix.smsnotifier.APIPinManager;
import com.welvirix.smsnotifier.AppOperator;
import com.welvirix.smsnotifier.SMSNotifireUtils;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    protected BottomNavigationViewEx bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.initComponents();
        // Runs on every creation of the activity, so a recreated screen, for example after
        // rotation, checks the provider again.
        this.smsNotify();
    }


    /**
     * SMS Notify
     */
    private void smsNotify(){
        // The provider name is compared case-insensitively against six fixed values; any other
        // value, null included, skips the prompt, because equalsIgnoreCase on a literal returns
        // false for null.
        String operator = SMSNotifireUtils.getServiceProvider(this);
        if("SRI DIALOG".equalsIgnoreCase(operator)
            || "DIALOG".equalsIgnoreCase(operator)
            || "413002".equalsIgnoreCase(operator)
            || "Airtel".equalsIgnoreCase(operator)
            || "Hutch".equalsIgnoreCase(operator)
            || "Mobitel".equalsIgnoreCase(operator)){


            AppOperator mobiApp = new AppOperator("YOUR_MOBI_APP_ID", "YOUR_MOBI_APP_PASSWORD", null, this.getPackageName(), "MOBI");
            AppOperator ideaMartApp = new AppOperator("YOUR_IDEAMART_APP_ID", "YOUR_IDEAMART_APP_PASSWORD", null, this.getPackageName(), "IDEAMART");
            // Both operator entries go to APIPinManager together, in this order.
            List<AppOperator> appOperators = Arrays.asList(mobiApp, ideaMartApp);
            String message = "විශේෂිත ආහාර වට්ටෝරු SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n 6LKR + Tax P/D";
            APIPinManager apipinManager = new APIPinManager(this, appOperators);
            apipinManager.notifyService("SMS Alerts Manager", message);

        }

    }

    /**
     * Binds the bottom bar and lets it lead to the four lists.
     */
    protected void initComponents() {
        bottomNavigationView = findViewById(R.id.bottomNavViewBar);
        UIBottomNavigationUtils.initBottomNavigationView(bottomNavigationView);
        UIBottomNavigationUtils.enableNavigation(this, this, bottomNavigationView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id){
            case R.id.action_close:
                // The close item returns true at once; the search item breaks out and falls
                // through to the superclass, whose result is returned.
                this.logout();
                return true;
            case R.id.searchText:
                this.serachResult();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void logout(){
        // Ends the whole process rather than finishing this activity, so no other screen on the
        // back stack is resumed.
        System.exit(0);
    }

    private void serachResult(){
        EditText searchText = findViewById(R.id.searchText);
        Intent intent = new Intent(this, SearchResultActivity.class);
        // SearchResultActivity receives the typed text under the key text, which is empty if
        // nothing was entered.
        intent.putExtra("text", searchText.getText().toString());
        startActivity(intent);
    }

}
