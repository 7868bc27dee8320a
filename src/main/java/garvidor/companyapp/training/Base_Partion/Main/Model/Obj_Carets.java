package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * Gson model of a hashtag ("tags" of products, home hashtag row). No field of it is read by the
 * code yet, so none is mapped.
 */
public class Obj_Carets {
}
