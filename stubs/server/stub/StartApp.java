package stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.w38s.AppTest;
import com.w38s.HomeActivity;
import com.w38s.R;
import com.w38s.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test): starts the stand-in server, points server_url at it, starts the
 * app from its launcher in Robolectric and prints what the opened home screen holds.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static String titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return String.join(" | ", titles);
    }

    @Test
    public void start() {
        System.out.println("Stand-in server at " + server.url());
        Robolectric.buildActivity(StartupActivity.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("The launcher opened " + intent.getComponent().getShortClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView name = home.findViewById(R.id.nav_user_name);
        ViewGroup sections = home.findViewById(R.id.top_menu);
        await(() -> name.getText().toString().equals("Budi Santoso") && sections.getChildCount() > 1);
        System.out.println("Toolbar title: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Drawer: " + name.getText() + ", "
                + ((TextView) home.findViewById(R.id.nav_user_email)).getText());
        System.out.println("Drawer menu: " + titles(home.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view).getMenu()));
        for (int i = 0; i < sections.getChildCount(); i++) {
            System.out.println("Section " + (i + 1) + ": " + String.join(" | ", texts(sections.getChildAt(i), new ArrayList<>())));
        }
        System.out.println("Bottom menu: " + titles(home.<BottomNavigationView>findViewById(R.id.bottom_navigation).getMenu()));
    }
}
