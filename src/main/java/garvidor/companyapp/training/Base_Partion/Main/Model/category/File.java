/*
 * Empty Gson target; any JSON object read into it keeps no values.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model.category;

public class File {}
