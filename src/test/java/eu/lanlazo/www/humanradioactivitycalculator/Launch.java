/*
 * Runs the activity through its lifecycle under Robolectric and prints three lines to standard
 * output: the action bar title, the result text before any input, and the result text after the
 * mass field is set.
 */
package eu.lanlazo.www.humanradioactivitycalculator;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: opens MainActivity as Android does and types the mass given as -Dmass. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView result = (TextView) activity.findViewById(R.id.editTextResult);
        System.out.println(activity.getSupportActionBar().getTitle());
        System.out.println(result.getText());
        ((TextView) activity.findViewById(R.id.editTextMass)).setText(System.getProperty("mass", ""));
        // The result is read again after setText because it follows the field's text; with no
        // -Dmass set, an empty string is typed.
        System.out.println(result.getText());
    }
}
