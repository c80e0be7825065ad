package mobi.ixtevan.benefitinapp.data;

public class Currency {
   private int currencyCode;
   private String numericCurrencyCode;
   private int currencyName;
   private int decimals;
   private int currencyToServer;

   public Currency(int currencyCode, String numericCurrencyCode, int currencyName) {
      this.currencyCode = currencyCode;
      this.numericCurrencyCode = numericCurrencyCode;
      this.currencyName = currencyName;
   }

   public int getCurrencyCode() {
      return currencyCode;
   }

   public int getCurrencyName() {
      return currencyName;
   }

   public int getCurrencyToServer() {
      return currencyToServer;
   }

   public int getDecimals() {
      return decimals;
   }

   public String getNumericCurrencyCode() {
      return numericCurrencyCode;
   }

   public void setCurrencyCode(int currencyCode) {
      this.currencyCode = currencyCode;
   }

   public void setCurrencyName(int currencyName) {
      this.currencyName = currencyName;
   }

   public void setCurrencyToServer(int currencyToServer) {
      this.currencyToServer = currencyToServer;
   }

   public void setDecimals(int decimals) {
      this.decimals = decimals;
   }

   public void setNumericCurrencyCode(String numericCurrencyCode) {
      this.numericCurrencyCode = numericCurrencyCode;
   }

   public Currency(int currencyCode, String numericCurrencyCode, int currencyName, int decimals) {
      this(currencyCode, numericCurrencyCode, currencyName);
      this.decimals = decimals;
   }

   public Currency(int currencyCode, String numericCurrencyCode, int currencyName, int decimals, int currencyToServer) {
      this(currencyCode, numericCurrencyCode, currencyName, currencyToServer);
      this.decimals = decimals;
      this.currencyToServer = currencyToServer;
   }
}
