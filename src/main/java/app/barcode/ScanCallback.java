/*
 * Receives decoded results and candidate result points from the BarcodeView handler.
 */
package app.barcode;

import java.util.List;

public interface ScanCallback {
   void onResult(BarcodeResult result);

   void onPossibleResults(List points);
}
