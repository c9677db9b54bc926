// Stands in for androidx.fragment.app.DialogFragment: a fragment whose view is shown in a dialog;
// dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        // Adds the fragment and shows its dialog at once, ignoring the tag, while AndroidX commits
        // a transaction that runs later.
        manager.add(null, this);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    void performAdd(FragmentManager manager, ViewGroup container) {
        super.performAdd(manager, container);
        dialog = onCreateDialog(null);
        if (getView() != null) dialog.setContentView(getView());
        dialog.setOnDismissListener(d -> manager.remove(this));
        dialog.show();
    }

    @Override
    void performRemove() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null) shown.dismiss();
        super.performRemove();
    }
}
