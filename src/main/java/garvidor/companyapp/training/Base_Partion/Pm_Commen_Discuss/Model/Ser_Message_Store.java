package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Body of a store answer (e.g. the watch percent upload). Callers only look at the HTTP code, so
 * no field of the body is mapped.
 */
public class Ser_Message_Store {
}
