/*
 * Tests small helpers one by one under Robolectric: how PostComparator orders Post objects, the
 * DataHolder singleton, the network checks in InternetConnection and Common, and the charge
 * strings, time conversion and SMS groups from Common and SmsGroupProvider.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belteza.bean.Post;
import com.belteza.common.Common;
import com.belteza.common.DataHolder;
import com.belteza.common.PostComparator;
import com.belteza.modal.SmsGroup;
import com.belteza.modal.SmsGroupProvider;
import com.belteza.util.InternetConnection;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static Post post(int rateCount) {
        // Gson fills only rate_count; every other Post field keeps its default.
        return new Gson().fromJson("{\"rate_count\":" + rateCount + "}", Post.class);
    }

    @Test
    public void postsSortByRateCountHighestFirst() {
        Post low = post(2), high = post(9), middle = post(5);
        List<Post> posts = new ArrayList<>(Arrays.asList(low, high, middle));
        // With rate counts 2, 9 and 5 the comparator orders the posts 9, 5, 2. Two posts with
        // equal counts compare as 0.
        posts.sort(new PostComparator());
        assertEquals(Arrays.asList(high, middle, low), posts);
        assertEquals(0, new PostComparator().compare(post(3), post(3)));
    }

    @Test
    public void dataHolderHandsOnWhatWasPut() {
        Post post = post(1);
        DataHolder.getInstance().putData("post", post);
        // The same object comes back, not a copy, and a second getInstance call reaches the data
        // stored through the first.
        assertSame(post, DataHolder.getInstance().getData("post"));
    }

    @Test
    public void connectionNeedsAnActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's ConnectivityManager reports an active network by default, so the first
        // check passes. Clearing the active network info then makes both InternetConnection and
        // Common report no connection.
        assertTrue(InternetConnection.checkConnection(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InternetConnection.checkConnection(context));
        assertFalse(Common.checkNetwork(context));
    }

    @Test
    public void smsChargesAndGroupsFollowTheCarrier() throws Exception {
        // Two carrier names get charge strings, and an unlisted name gets an empty string. An
        // empty time string converts to null rather than throwing.
        assertEquals("(5LKR + Tax)", Common.getSmsAmount("sri dialog"));
        assertEquals("(2LKR + Tax)", Common.getSmsAmount("Mobitel"));
        assertEquals("", Common.getSmsAmount("Vodafone"));
        assertNull(Common.convertGMTToLocal("", "HH:mm"));
        SmsGroup group = SmsGroupProvider.getDefaultGroup();
        assertEquals("MOBI", group.hutch.apiType);
        assertEquals(13, SmsGroupProvider.getRandomGroups().size());
    }
}
