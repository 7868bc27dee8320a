package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

/**
 * Gson model of a shop product's size option. No field of it is read by the code yet, so none is
 * mapped.
 */
public class Obj_Size {
}
