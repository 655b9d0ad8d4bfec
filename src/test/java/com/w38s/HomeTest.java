package com.w38s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

public class HomeTest extends AppTest {

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static String shown(HomeActivity home) {
        return String.join("|", texts(home.findViewById(R.id.top_menu), new ArrayList<>()));
    }

    HomeActivity start(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        await(() -> home.userNameView.getText().toString().equals("Budi Santoso"));
        return home;
    }

    Intent nextStarted() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHomeWhichFetchesAndShowsTheSections() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent intent = nextStarted();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(startup.isFinishing());
        HomeActivity home = start(intent);
        await(() -> shown(home).contains("Produk"));
        System.out.println(shown(home));
        assertTrue(shown(home).contains("Isi Pulsa"));
        assertEquals("Hai, Budi Santoso", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
