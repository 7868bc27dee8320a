/*
 * Empty target for CategoryList.file; Gson discards any object content read here.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model.category;

public class File_ {}
