/*
 * Wraps a ZXing decode result; its string form is the decoded text.
 */
package app.barcode;

public final class BarcodeResult {
   public com.google.zxing.Result result;
   public p5.t_2 extra;

   @Override
   public final String toString() {
      return this.result.getText();
   }
}
