/*
 * Shows the shared simple layout with the attestation title and makes the info line visible with
 * the attestation text; it does nothing else.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;

/** Media attestation: shown to a user whose media account is not attested yet. */
public class MediaAttestActivity extends MatrixSimpleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_attest_title));
        infoView.setText(R.string.matrix_attest_info);
        infoView.setVisibility(android.view.View.VISIBLE);
    }
}
