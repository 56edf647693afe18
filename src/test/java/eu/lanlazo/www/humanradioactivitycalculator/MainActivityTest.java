/*
 * Checks MainActivity under Robolectric. Before each test, start() builds a fresh, resumed
 * activity and caches the mass field, the result field and the prompt string. Tests type into the
 * mass field and read the result text, which is recomputed on each setText with no extra call.
 */
package eu.lanlazo.www.humanradioactivitycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TextView mass;
    private TextView result;
    private String prompt;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mass = (TextView) activity.findViewById(R.id.editTextMass);
        result = (TextView) activity.findViewById(R.id.editTextResult);
        // The prompt is read from resources, so the assertions don't depend on its wording.
        prompt = activity.getString(R.string.result_enter_human_mass);
    }

    @Test
    public void startShowsActionBarAndPrompt() {
        assertNotNull(activity.getSupportActionBar());
        assertEquals(prompt, result.getText().toString());
    }

    @Test
    public void massShowsSevenRows() {
        mass.setText("70");
        // For 70 kg, carbon is 70 × 0.185 = 12.95 kg, and 12950 / 12.011 ≈ 1078.18 mol. The
        // expected text also shows trailing zeros dropped from the mass and the percentages.
        assertEquals("Body mass: 70 kg\n"
                + "Carbon: 18.5% of the body, 12.95 kg, 12.011 g/mol, 1078.178337 mol\n"
                + "Potassium: 0.4% of the body, 0.28 kg, 39.0983 g/mol, 7.161437 mol\n"
                + "Carbon-14 abundance: 1 ppt\n"
                + "Potassium-40 abundance: 115 ppm\n"
                + "Carbon-14: 1.078178e-09 mol, 6.492942e+14 atoms\n"
                + "Potassium-40: 8.235652e-04 mol, 4.959626e+20 atoms", result.getText().toString());
    }

    @Test
    public void inputThatIsNoMassBringsThePromptBack() {
        for (String text : new String[] {"", "0", "-5", "abc"}) {
            // Setting 70 first makes each case start from a shown result, so the check proves the
            // prompt comes back rather than never having left.
            mass.setText("70");
            mass.setText(text);
            assertEquals(text, prompt, result.getText().toString());
        }
    }

    @Test
    public void trailingZerosGoAlsoWithADecimalComma() {
        // Under GERMANY the decimal separator is a comma, so this checks that trailing zeros are
        // trimmed from "18,5" and not only from values with a point.
        Locale.setDefault(Locale.GERMANY);
        mass.setText("70");
        assertTrue(result.getText().toString().startsWith("Body mass: 70 kg\nCarbon: 18,5% of the body, 12,95 kg"));
    }

    @Test
    public void optionsMenu() {
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.editTextMass)));
    }
}
