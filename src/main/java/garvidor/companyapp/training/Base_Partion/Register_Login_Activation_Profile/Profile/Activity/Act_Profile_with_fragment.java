package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity;

/**
 * The profile screen Act_Main opens when config 9 (type 10) has status 1, the discussion-enabled
 * setting. Its pages are those of Act_Profile_with_fragment_no_discuss; the profile tab strip
 * (Adapter_ProfileTab) sizes its tabs by the same setting.
 */
public class Act_Profile_with_fragment extends Act_Profile_with_fragment_no_discuss {}
