/*
 * Checks under Robolectric that the generated R class matches the packaged resources: each field
 * names a resource of its own type and entry, every layout inflates and the layouts together hold
 * every id, sample screens open in an activity and a themed dialog, fullscreen themes set the
 * window flag, and styleable attributes read back. All tests share one application context, and
 * each builds its own views, so they need no call order.
 */
package com.prinetia.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyFieldOfRNamesItsOwnResource() throws Exception {
        Resources resources = context.getResources();
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute indexes rather than resource ids, so
            // getInt would fail on its array fields and the lookups below would be meaningless.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                // The nested class's simple name, such as "layout", must equal the resource type
                // name, and the field name must equal the entry name.
                assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(where, field.getName(), resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyLayoutInflatesAndHoldsEveryId() throws Exception {
        // A set, so an id found in several layouts counts once.
        Set<Integer> found = new HashSet<>();
        for (Field layout : R.layout.class.getFields()) {
            // A null parent inflates the layout without attaching it anywhere.
            View root = LayoutInflater.from(context).inflate(layout.getInt(null), null);
            for (Field id : R.id.class.getFields()) {
                if (root.findViewById(id.getInt(null)) != null) {
                    found.add(id.getInt(null));
                }
            }
        }
        // Passes only if every R.id value turns up in at least one layout and no two id fields
        // share a value.
        assertEquals(R.id.class.getFields().length, found.size());
    }

    @Test
    public void screensOpenInAnActivityAndADialog() {
        // setup() drives the activity through its creation lifecycle so it can take a content
        // view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.qs_default_login_view);
        EditText user = activity.findViewById(R.id.qs_defaultlogin_et_user);
        user.setHint(R.string.qs_enter_username);
        assertEquals("Enter your user name", user.getHint().toString());

        Dialog dialog = new Dialog(activity, R.style.QSGame_Dialog);
        dialog.setContentView(R.layout.qs_dialog_agreement);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.qs_argeement_webview));
    }

    @Test
    public void fullScreenThemesMakeTheWindowFullScreen() {
        for (int theme : new int[] {R.style.QSGame_Theme_FullScreen, R.style.QSGame_Theme_Translucent_FullScreen}) {
            Dialog dialog = new Dialog(context, theme);
            // Asking for the decor view makes the window install its decor, which applies the
            // theme's window attributes before the flags are read.
            dialog.getWindow().getDecorView();
            int flags = dialog.getWindow().getAttributes().flags;
            // The theme's entry name labels which of the two themes failed.
            assertTrue(context.getResources().getResourceEntryName(theme),
                    (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
    }

    @Test
    public void styleablesReadTheirAttributes() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.delSrc, "@drawable/qs_delete")
                .addAttribute(R.attr.dotColor, "@color/qs_gray_6")
                .build();
        // The same attribute set serves both styleables; each reads only the attributes it
        // declares.
        TypedArray delete = context.obtainStyledAttributes(attributes, R.styleable.ETWithDelete);
        assertEquals(R.drawable.qs_delete, delete.getResourceId(R.styleable.ETWithDelete_delSrc, 0));
        TypedArray dots = context.obtainStyledAttributes(attributes, R.styleable.DottedLine);
        // The color reference must resolve to exactly this ARGB value, and 0 is returned if
        // dotColor is missing.
        assertEquals(0xff666666, dots.getColor(R.styleable.DottedLine_dotColor, 0));
    }
}
