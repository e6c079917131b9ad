package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.products.MeteredProduct;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.metered.ContextFactory;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.metered.LicenseType;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.metered.RenderingSettings;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.licensing.PluginLicense;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.licensing.ProductLicense;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.registry.ProductRegistry;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.handlers.HandlerList;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.keys.KeyChecker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.state.LicenseManager;
import com.belvovio.comparison.internal.imaging.effects.LicenseMode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Delegate;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MeteredLicense {
   private static final List<String> SUPPORTED_PRODUCTS = Arrays.asList(new String[]{"Aspose.Total for Java", "Aspose.Total for Java", "Conholdate.Total for Java", "Aspose.Imaging for Java", "Aspose.Imaging Product Family", "Aspose.Total Product Family", "Conholdate.Total Product Family"});
   private static final HandlerList<KeyValidator> validators = new HandlerList<>();
   private static final HandlerList<Refresher> refreshers = new HandlerList<>();
   private static final Refresher refreshAll = new Refresher() {
      @Override
      public void refresh() {
         Iterator iterator = MeteredLicense.refreshers.getItems().iterator();

         while(iterator.hasNext()) {
            Refresher refresher = (Refresher)iterator.next();
            refresher.refresh();
         }

      }
   };
   private final KeyValidator validator = new KeyValidator() {
      @Override
      public boolean validate(String publicKey, String privateKey) {
         boolean extracted = false;

         KeyValidator keyValidator;
         for(Iterator iterator = MeteredLicense.validators.getItems().iterator(); iterator.hasNext(); extracted = keyValidator.validate(publicKey, privateKey)) {
            keyValidator = (KeyValidator)iterator.next();
         }

         return extracted;
      }
   };

   public static int getLicenseType() {
      int status = ContextFactory.getStatus();
      if (status == 1 && PluginLicense.isEnabled()) {
         status &= 2;
      }

      return status;
   }

   public static BigDecimal getConsumptionQuantity() {
      return ContextFactory.getContext().getQuantity();
   }

   public static BigDecimal getConsumptionCredit() {
      return ContextFactory.getContext().getCredit();
   }

   private static boolean verifyKeyPair(String publicKey, String privateKey) {
      int sum = 0;
      if (publicKey != null && privateKey != null) {
         if (!StringFormatter.equalStrings(publicKey, privateKey)) {
            return false;
         } else {
            int partialSum;
            try {
               partialSum = sum + KeyChecker.checksum(publicKey);
            } catch (RuntimeException e) {
               return false;
            }

            try {
               return partialSum + KeyChecker.checksum(privateKey) == 0;
            } catch (RuntimeException e) {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   public void setMeteredKey(String publicKey, String privateKey) {
      if (publicKey != null && !publicKey.isEmpty()) {
         if (privateKey != null && !privateKey.isEmpty()) {
            if (!this.validator.validate(publicKey, privateKey)) {
               ContextFactory factory = new ContextFactory();
               if (!factory.verify(publicKey, privateKey)) {
                  throw new InvalidOperationException("Authentication failed.");
               }

               refreshAll.refresh();
            }

         } else {
            throw new ArgumentNullException("privateKey");
         }
      } else {
         throw new ArgumentNullException("publicKey");
      }
   }

   @Override
   public boolean equals(Object obj) {
      boolean result;
      if (obj instanceof Integer) {
         result = checkLicense(LicenseType.values()[((Integer)obj).intValue()], MeteredLicense.class);
      } else if (obj instanceof LicenseType) {
         result = checkLicense((LicenseType)obj, MeteredLicense.class);
      } else {
         result = super.equals(obj);
      }

      return result;
   }

   public static boolean checkLicense(LicenseType lt, Class<?> myType) {
      if (!ProductRegistry.forType(myType).isEnabled()) {
         return false;
      } else {
         switch (lt) {
            case STAGE:
               RenderingSettings.enableTesting();
               // falls through to QA
            case QA:
               RenderingSettings.enableTesting();
               break;
            case PRODUCTION:
               RenderingSettings.enableProduction();
               break;
            default:
               return false;
         }

         return true;
      }
   }

   // Registers the default key validator and refresher once.
   static {
      if (validators.getItems().isEmpty()) {
         validators.add(new KeyValidator() {
            @Override
            public boolean validate(String publicKey, String privateKey) {
               if (MeteredLicense.verifyKeyPair(publicKey, privateKey)) {
                  PluginLicense.setEnabled(true);
                  ContextFactory.getContext().setStatus(200);
                  return true;
               } else {
                  return false;
               }
            }
         });
      }

      if (refreshers.getItems().isEmpty()) {
         refreshers.add(new Refresher() {
            @Override
            public void refresh() {
               MeteredProduct product = ContextFactory.getContext().getProduct();
               if (product.isAvailable() && ProductLicense.isKnown(product.getName())) {
                  PluginLicense.setEnabled(ProductLicense.isMetered(product.getName()));
               } else {
                  String name = product.getName();
                  boolean needLicense = false;
                  Iterator iterator = MeteredLicense.SUPPORTED_PRODUCTS.iterator();

                  while(iterator.hasNext()) {
                     String item = (String)iterator.next();
                     if (StringFormatter.matchesWithFlags(name, item, (short)4)) {
                        needLicense = true;
                        break;
                     }
                  }

                  if (needLicense) {
                     LicenseManager.getInstance().setMode(LicenseMode.Licensed);
                  } else {
                     String exceptionMessage = StringFormatter.concat(new String[]{"Authorization failed : Metered licensing for ", product.getName(), " is not supported."});
                     throw new InvalidOperationException(exceptionMessage);
                  }
               }
            }
         });
      }

   }

   private abstract static class Refresher extends Delegate {
      public abstract void refresh();
   }

   private abstract static class KeyValidator extends Delegate {
      public abstract boolean validate(String publicKey, String privateKey);
   }
}
