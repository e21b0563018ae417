// Stands in for BlurDialogFragment (fr.tvbarthel.lib:blurdialogfragment, not served): the framework
// DialogFragment it extends; this stand-in draws no blur behind the dialog.
package fr.tvbarthel.lib.blurdialogfragment;

public class BlurDialogFragment extends android.app.DialogFragment {
    /** How much the background is scaled down before blurring (unused: no blur is drawn). */
    protected float getDownScaleFactor() {
        return 4f;
    }
}
