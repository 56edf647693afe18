/*
 * Turns a typed body mass into an estimate of its radioactive carbon-14 and potassium-40 content,
 * shown as text on screen. A text watcher on the mass field calls onMassChanged on every edit.
 * That method parses the text and applies the fixed constants: element share, then moles, then
 * isotope moles, then atom count. It fills the result field through the row templates and the
 * three formatting helpers. No state is kept between edits.
 */
package eu.lanlazo.www.humanradioactivitycalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    final double avogadro_constant = 6.02214086e23;
    final double carbon_molar_mass = 12.011;
    final double potassium_molar_mass = 39.0983;
    /**
     * Element shares of body mass as percentages, so they are divided by 100 before use.
     */
    final double carbon_abundance = 18.5;
    final double potassium_abundance = 0.4;
    /**
     * Isotope shares are plain fractions of the element's moles, not percentages.
     */
    final double carbon_14_abundance = 1e-12;
    final double potassium_40_abundance = 115e-6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps a reference to the activity so the anonymous watcher below can forward each text
        // change to onMassChanged.
        abstract class MyTextWatcher implements TextWatcher {
            protected MainActivity mMainActivity;

            public MyTextWatcher(MainActivity parent)
            {
                super();
                this.mMainActivity = parent;
            }
        }

        TextView textViewMass = (TextView)findViewById(R.id.editTextMass);
        textViewMass.addTextChangedListener(new MyTextWatcher(this) {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMainActivity.onMassChanged(s);
                }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the watcher is attached, so the result area starts with the empty-mass prompt
        // rather than blank.
        textViewMass.setText("");
    }

    private String scientificToString(double number){

        String stringOut = "";

        try {
            // Any failure leaves the empty string, so that row shows a blank value instead of
            // crashing the update.
            stringOut = String.format("%e", number);
        }
        catch (Exception e_format) {
        }

        return stringOut;
    }

    // Formats the number and strips trailing zeros and a trailing decimal separator
    private String doubleToString(double number){

        String stringOut = "";

        try {
            // %f follows the default locale, so the separator may be a comma; the check below
            // handles both. Example: 12.95 gives "12.950000", then "12.95"; 100.0 gives "100." and
            // then "100".
            stringOut = String.format("%f", number);

            while (stringOut.endsWith("0"))
            {
                stringOut = stringOut.substring(0, stringOut.length() - 1);
            }

            if (stringOut.endsWith(".") || stringOut.endsWith(","))
            {
                stringOut = stringOut.substring(0, stringOut.length() - 1);
            }
        }
        catch (Exception e_format)
        {
        }

        return stringOut;
    }

    private String abundanceToString(double number){

        String stringOut = "";

        // Picks the largest unit the value reaches. 115e-6 gives 115 ppm, and 1e-12 falls to the
        // last band as 1 ppt. Anything below 1e-12 is reported as "Unknown".
        if (number >= 1e-6){
            stringOut = String.format("%s %s", doubleToString(number/1e-6), getString(R.string.ppm));
        }
        else if (number >= 1e-9){
            stringOut = String.format("%s %s", doubleToString(number/1e-9), getString(R.string.ppb));
        }
        else if (number >= 1e-12){
            stringOut = String.format("%s %s", doubleToString(number/1e-12), getString(R.string.ppt));
        }
        else {
            stringOut = "Unknown";
        }

        return stringOut;
    }

    private void onMassChanged(CharSequence s){

        String strMass = s.toString();

        // Empty or unparsable text leaves mass at 0, which like any non-positive value leads to
        // the prompt instead of results.
        double mass = 0.0;

        if (!strMass.isEmpty())
        {
            try
            {
                mass = Double.parseDouble(strMass);
            }
            catch (Exception e)
            {
            }
        }

        TextView textViewResult = (TextView)findViewById(R.id.editTextResult);

        String strResult = "";

        if (mass > 0.0){
            double mass_carbon = mass * (carbon_abundance / 100.0);
            double mass_potassium = mass * (potassium_abundance / 100.0);

            // The factor 1000 turns the mass into grams to match the g/mol molar masses. For 70:
            // 12.95 carbon gives about 1078.18 mol, and 0.28 potassium gives about 7.1614 mol.
            double mole_carbon = 1000.0 * mass_carbon / carbon_molar_mass;
            double mole_potassium = 1000.0 * mass_potassium / potassium_molar_mass;

            double carbon_14_moles = mole_carbon * carbon_14_abundance;
            double potassium_40_moles = mole_potassium * potassium_40_abundance;

            // Continuing 70: about 1.078e-9 mol C-14 gives about 6.49e14 atoms, and about 8.236e-4
            // mol K-40 gives about 4.96e20 atoms.
            double carbon_14_particles = carbon_14_moles * avogadro_constant;
            double potassium_40_particles = potassium_40_moles * avogadro_constant;

            // Each row template is appended in order, so the result text is rows 1 to 7 joined
            // together.
            strResult = String.format(getString(R.string.result_row_1),
                                       doubleToString(mass));

            strResult += String.format(getString(R.string.result_row_2),
                                       doubleToString(carbon_abundance),
                                       doubleToString(mass_carbon),
                                       doubleToString(carbon_molar_mass),
                                       doubleToString(mole_carbon));

            strResult += String.format(getString(R.string.result_row_3),
                                       doubleToString(potassium_abundance),
                                       doubleToString(mass_potassium),
                                       doubleToString(potassium_molar_mass),
                                       doubleToString(mole_potassium));

            strResult += String.format(getString(R.string.result_row_4), abundanceToString(carbon_14_abundance));
            strResult += String.format(getString(R.string.result_row_5), abundanceToString(potassium_40_abundance));

            strResult += String.format(getString(R.string.result_row_6),
                                       scientificToString(carbon_14_moles),
                                       scientificToString(carbon_14_particles));

            strResult += String.format(getString(R.string.result_row_7),
                                       scientificToString(potassium_40_moles),
                                       scientificToString(potassium_40_particles));

        } else {
            strResult = getString(R.string.result_enter_human_mass);
        }

        textViewResult.setText(strResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
