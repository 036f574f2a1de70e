package com.pelnelix.ventures.qrcode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The camera scan screen QRActivity starts through IntentIntegrator: zxing's capture screen,
 * which hands the decoded text back as the IntentIntegrator result.
 */
public class QRScannerActivity extends CaptureActivity {
}
