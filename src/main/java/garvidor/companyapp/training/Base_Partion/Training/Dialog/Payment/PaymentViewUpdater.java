/*
 * Groups static callbacks for the payment and discount-code events of a Dialog_PaymentView: wait
 * indicators for discount, payment and logout, success and error messages, and server, failure or
 * unauthorized responses. Each method takes the dialog as its first argument and returns without
 * reading or changing it, so a call has no effect on the dialog or its data. The class is abstract
 * and has only static members, so it is reached through the class name and never instantiated.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;

// Payment view callbacks; every one of them does nothing.
public abstract class PaymentViewUpdater {
   /**
    * The applied and failed discount callbacks both receive a Ser_applyDiscountCode, and neither
    * inspects it.
    */
   public static void onDiscountCodeApplied(Dialog_PaymentView self, Ser_applyDiscountCode data) {
   }

   public static void onDiscountCodeFailed(Dialog_PaymentView self, Ser_applyDiscountCode data) {
   }

   public static void onPaymentSubmitted(Dialog_PaymentView self, Ser_Submit_Payment model) {
   }

   public static void onPaymentFailed(Dialog_PaymentView self, Ser_Submit_Payment model) {
   }

   public static void showWait(Dialog_PaymentView self) {
   }

   public static void removeWait(Dialog_PaymentView self) {
   }

   public static void showWaitDiscount(Dialog_PaymentView self) {
   }

   public static void removeWaitDiscount(Dialog_PaymentView self) {
   }

   public static void showDiscountSuccess(Dialog_PaymentView self, String mess) {
   }

   public static void showDiscountError(Dialog_PaymentView self, String mess) {
   }

   public static void showWaitPayment(Dialog_PaymentView self) {
   }

   public static void removeWaitPayment(Dialog_PaymentView self) {
   }

   public static void showWaitLogout(Dialog_PaymentView self) {
   }

   public static void removeWaitLogout(Dialog_PaymentView self) {
   }

   public static void showPaymentMessage(Dialog_PaymentView self, String mess) {
   }

   public static void showPaymentError(Dialog_PaymentView self, String mess) {
   }

   public static void onPaymentResponse(Dialog_PaymentView self, Ser_Submit_Payment model) {
   }

   public static void onPaymentServerFailure(Dialog_PaymentView self, Ser_Submit_Payment error) {
   }

   public static void onDiscountResponse(Dialog_PaymentView self, Ser_applyDiscountCode model) {
   }

   public static void onDiscountServerFailure(Dialog_PaymentView self, Ser_applyDiscountCode error) {
   }

   /**
    * The unauthorized case gets the submitted payment model but, like the others, leaves the
    * dialog as it is.
    */
   public static void onPaymentUnauthorized(Dialog_PaymentView self, Ser_Submit_Payment ser_submit_payment) {

   }
}
