package com.welvanex.christainbhajanandchords;

/**
 * Told by QRCodeImageAnalyzer what each camera frame held.
 */
public interface QRCodeFoundListener {
    void onQRCodeFound(String qrCode);

    void qrCodeNotFound();
}
