// Stands in for com.google.android.material.bottomsheet.BottomSheetDialogFragment: a DialogFragment
// shown in a BottomSheetDialog.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Ignores getTheme(), which the real one passes on.
        return new BottomSheetDialog(requireContext());
    }
}
