package app.barcode;

public final class BarcodeResult {
   public N4.l_2 result;
   public p5.t_2 extra;

   @Override
   public final String toString() {
      return this.result.a;
   }
}
