/*
 * Holds a fixed, in-memory table of Currency objects keyed by strings, and offers static lookups
 * over it that return either the stored object or text resolved from it. The table is built once,
 * when the class is first initialised, by an anonymous HashMap subclass whose initializer calls
 * put once per row. Every key and the second Currency argument come from
 * Application.decryptString. Each lookup method first calls validate, which checks the key with
 * containsKey, and only then reads the map; it returns null for an unknown key. The methods that
 * return text treat an int held by the Currency as a string resource id and resolve it through the
 * supplied Context, so they need a live Context whenever the key is known.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.data.Currency;

/**
 * Has only static members and declares no constructor, so Java's default public constructor exists
 * but is never needed. All state lives in the static map below and is shared by every caller in
 * the process.
 */
public class CurrencyUtil {


    /**
     * Static, non-final and package-visible, so any class in this package can read, add or replace
     * entries, and the lookups below see those changes at once. Double-brace initialization is
     * used here: the outer braces make an anonymous HashMap subclass and the inner braces are its
     * instance initializer, which runs once during class initialisation. If any decryptString call
     * or Currency constructor throws there, initialisation fails with ExceptionInInitializerError,
     * and every later use of CurrencyUtil fails with NoClassDefFoundError. HashMap is not
     * synchronized, so concurrent writers would need outside locking.
     */
    static HashMap<String, Currency> currencyHashMap = new HashMap<String, Currency>() {{
        // Each row uses the same argument order: a string resource id, a decrypted string, a
        // second resource id, an int, and a third resource id. The key comes from its own
        // decryptString call, separate from the one passed to Currency. Because put replaces any
        // earlier value under an equal key, if two rows produce equal keys only the later row
        // survives. In that case the map ends up with fewer entries than there are rows.
        put(Application.decryptString(""), new Currency(R.string.jod, Application.decryptString(""), R.string.jod_name, 3 , R.string.jod_value));
        put(Application.decryptString(""), new Currency(R.string.bhd, Application.decryptString(""), R.string.bhd_name, 3, R.string.bhd_value));
        put(Application.decryptString(""), new Currency(R.string.iqd, Application.decryptString(""), R.string.iqd_name, 3, R.string.iqd_value));
        put(Application.decryptString(""), new Currency(R.string.kwd, Application.decryptString(""), R.string.kwd_name, 3, R.string.kwd_value));
        put(Application.decryptString(""), new Currency(R.string.lbp, Application.decryptString(""), R.string.lbp_name, 2, R.string.lbp_value));
        put(Application.decryptString(""), new Currency(R.string.qar, Application.decryptString(""), R.string.qar_name, 2, R.string.qar_value));
        put(Application.decryptString(""), new Currency(R.string.sar, Application.decryptString(""), R.string.sar_name, 2, R.string.sar_value));
        put(Application.decryptString(""), new Currency(R.string.aed, Application.decryptString(""), R.string.aed_name, 2, R.string.aed_value));
        put(Application.decryptString(""), new Currency(R.string.usd, Application.decryptString(""), R.string.usd_name, 2, R.string.usd_value));
        put(Application.decryptString(""), new Currency(R.string.eur, Application.decryptString(""), R.string.eur_name, 2, R.string.eur_value));
        put(Application.decryptString(""), new Currency(R.string.afn, Application.decryptString(""), R.string.afn_name, 2, R.string.afn_value));
        // The resource names in this row differ from the usual pattern. The first and last slots
        // use all_code and all_code_value, while the name slot uses all_name. A search over the
        // resources by the usual naming therefore has to cover both spellings.
        put(Application.decryptString(""), new Currency(R.string.all_code, Application.decryptString(""), R.string.all_name, 2, R.string.all_code_value));
        put(Application.decryptString(""), new Currency(R.string.amd, Application.decryptString(""), R.string.amd_name, 2, R.string.amd_value));
        put(Application.decryptString(""), new Currency(R.string.ang, Application.decryptString(""), R.string.ang_name, 2, R.string.ang_value));
        put(Application.decryptString(""), new Currency(R.string.aoa, Application.decryptString(""), R.string.aoa_name, 2, R.string.aoa_value));
        put(Application.decryptString(""), new Currency(R.string.ars, Application.decryptString(""), R.string.ars_name, 2, R.string.ars_value));
        put(Application.decryptString(""), new Currency(R.string.aud, Application.decryptString(""), R.string.aud_name, 2, R.string.aud_value));
        put(Application.decryptString(""), new Currency(R.string.awg, Application.decryptString(""), R.string.awg_name, 2, R.string.awg_value));
        put(Application.decryptString(""), new Currency(R.string.azn, Application.decryptString(""), R.string.azn_name, 2, R.string.azn_value));
        put(Application.decryptString(""), new Currency(R.string.bam, Application.decryptString(""), R.string.bam_name, 2, R.string.bam_value));
        put(Application.decryptString(""), new Currency(R.string.bdt, Application.decryptString(""), R.string.bdt_name, 2, R.string.bdt_value));
        put(Application.decryptString(""), new Currency(R.string.bgn, Application.decryptString(""), R.string.bgn_name, 2, R.string.bgn_value));
        // The int argument in this row is 0, while most rows pass 2 and a few pass 3. The value is
        // passed to Currency like any other, and the map stores the row the same way.
        put(Application.decryptString(""), new Currency(R.string.bif, Application.decryptString(""), R.string.bif_name, 0, R.string.bif_value));
        put(Application.decryptString(""), new Currency(R.string.bmd, Application.decryptString(""), R.string.bmd_name, 2, R.string.bmd_value));
        put(Application.decryptString(""), new Currency(R.string.bnd, Application.decryptString(""), R.string.bnd_name, 2, R.string.bnd_value));
        put(Application.decryptString(""), new Currency(R.string.bob, Application.decryptString(""), R.string.bob_name, 2, R.string.bob_value));
        put(Application.decryptString(""), new Currency(R.string.bov, Application.decryptString(""), R.string.bov_name, 2, R.string.bov_value));
        put(Application.decryptString(""), new Currency(R.string.brl, Application.decryptString(""), R.string.brl_name, 2, R.string.brl_value));
        put(Application.decryptString(""), new Currency(R.string.bsd, Application.decryptString(""), R.string.bsd_name, 2, R.string.bsd_value));
        put(Application.decryptString(""), new Currency(R.string.btn, Application.decryptString(""), R.string.btn_name, 2, R.string.btn_value));
        put(Application.decryptString(""), new Currency(R.string.bwp, Application.decryptString(""), R.string.bwp_name, 2, R.string.bwp_value));
        put(Application.decryptString(""), new Currency(R.string.byn, Application.decryptString(""), R.string.byn_name, 2, R.string.byn_value));
        put(Application.decryptString(""), new Currency(R.string.byr, Application.decryptString(""), R.string.byr_name, 0, R.string.byr_value));
        put(Application.decryptString(""), new Currency(R.string.bzd, Application.decryptString(""), R.string.bzd_name, 2, R.string.bzd_value));
        put(Application.decryptString(""), new Currency(R.string.cad, Application.decryptString(""), R.string.cad_name, 2, R.string.cad_value));
        put(Application.decryptString(""), new Currency(R.string.cdf, Application.decryptString(""), R.string.cdf_name, 2, R.string.cdf_value));
        put(Application.decryptString(""), new Currency(R.string.che, Application.decryptString(""), R.string.che_name, 2, R.string.che_value));
        put(Application.decryptString(""), new Currency(R.string.chf, Application.decryptString(""), R.string.chf_name, 2, R.string.chf_value));
        put(Application.decryptString(""), new Currency(R.string.chw, Application.decryptString(""), R.string.chw_name, 2, R.string.chw_value));
        put(Application.decryptString(""), new Currency(R.string.clf, Application.decryptString(""), R.string.clf_name, 2, R.string.clf_value));
        put(Application.decryptString(""), new Currency(R.string.clp, Application.decryptString(""), R.string.clp_name, 2, R.string.clp_value));
        put(Application.decryptString(""), new Currency(R.string.cny, Application.decryptString(""), R.string.cny_name, 2, R.string.cny_value));
        put(Application.decryptString(""), new Currency(R.string.cop, Application.decryptString(""), R.string.cop_name, 2, R.string.cop_value));
        put(Application.decryptString(""), new Currency(R.string.cou, Application.decryptString(""), R.string.cou_name, 2, R.string.cou_value));
        put(Application.decryptString(""), new Currency(R.string.crc, Application.decryptString(""), R.string.crc_name, 2, R.string.crc_value));
        put(Application.decryptString(""), new Currency(R.string.cuc, Application.decryptString(""), R.string.cuc_name, 2, R.string.cuc_value));
        put(Application.decryptString(""), new Currency(R.string.cup, Application.decryptString(""), R.string.cup_name, 2, R.string.cup_value));
        put(Application.decryptString(""), new Currency(R.string.cve, Application.decryptString(""), R.string.cve_name, 2, R.string.cve_value));
        put(Application.decryptString(""), new Currency(R.string.czk, Application.decryptString(""), R.string.czk_name, 2, R.string.czk_value));
        put(Application.decryptString(""), new Currency(R.string.djf, Application.decryptString(""), R.string.djf_name, 0, R.string.djf_value));
        put(Application.decryptString(""), new Currency(R.string.dkk, Application.decryptString(""), R.string.dkk_name, 2, R.string.dkk_value));
        put(Application.decryptString(""), new Currency(R.string.dop, Application.decryptString(""), R.string.dop_name, 2, R.string.dop_value));
        put(Application.decryptString(""), new Currency(R.string.dzd, Application.decryptString(""), R.string.dzd_name, 2, R.string.dzd_value));
        put(Application.decryptString(""), new Currency(R.string.egp, Application.decryptString(""), R.string.egp_name, 2, R.string.egp_value));
        put(Application.decryptString(""), new Currency(R.string.ern, Application.decryptString(""), R.string.ern_name, 2, R.string.ern_value));
        put(Application.decryptString(""), new Currency(R.string.etb, Application.decryptString(""), R.string.etb_name, 2, R.string.etb_value));
        put(Application.decryptString(""), new Currency(R.string.fjd, Application.decryptString(""), R.string.fjd_name, 2, R.string.fjd_value));
        put(Application.decryptString(""), new Currency(R.string.fkp, Application.decryptString(""), R.string.fkp_name, 2, R.string.fkp_value));
        put(Application.decryptString(""), new Currency(R.string.gbp, Application.decryptString(""), R.string.gbp_name, 2, R.string.gbp_value));
        put(Application.decryptString(""), new Currency(R.string.gel, Application.decryptString(""), R.string.gel_name, 2, R.string.gel_value));
        put(Application.decryptString(""), new Currency(R.string.ghs, Application.decryptString(""), R.string.ghs_name, 2, R.string.ghs_value));
        put(Application.decryptString(""), new Currency(R.string.gip, Application.decryptString(""), R.string.gip_name, 2, R.string.gip_value));
        put(Application.decryptString(""), new Currency(R.string.gmd, Application.decryptString(""), R.string.gmd_name, 2, R.string.gmd_value));
        put(Application.decryptString(""), new Currency(R.string.gnf, Application.decryptString(""), R.string.gnf_name, 0, R.string.gnf_value));
        put(Application.decryptString(""), new Currency(R.string.gtq, Application.decryptString(""), R.string.gtq_name, 2, R.string.gtq_value));
        put(Application.decryptString(""), new Currency(R.string.gyd, Application.decryptString(""), R.string.gyd_name, 2, R.string.gyd_value));
        put(Application.decryptString(""), new Currency(R.string.hkd, Application.decryptString(""), R.string.hkd_name, 2, R.string.hkd_value));
        put(Application.decryptString(""), new Currency(R.string.hnl, Application.decryptString(""), R.string.hnl_name, 2, R.string.hnl_value));
        put(Application.decryptString(""), new Currency(R.string.hrk, Application.decryptString(""), R.string.hrk_name, 2, R.string.hrk_value));
        put(Application.decryptString(""), new Currency(R.string.htg, Application.decryptString(""), R.string.htg_name, 2, R.string.htg_value));
        put(Application.decryptString(""), new Currency(R.string.huf, Application.decryptString(""), R.string.huf_name, 2, R.string.huf_value));
        put(Application.decryptString(""), new Currency(R.string.idr, Application.decryptString(""), R.string.idr_name, 2, R.string.idr_value));
        put(Application.decryptString(""), new Currency(R.string.ils, Application.decryptString(""), R.string.ils_name, 2, R.string.ils_value));
        put(Application.decryptString(""), new Currency(R.string.inr, Application.decryptString(""), R.string.inr_name, 2, R.string.inr_value));
        put(Application.decryptString(""), new Currency(R.string.irr, Application.decryptString(""), R.string.irr_name, 2, R.string.irr_value));
        put(Application.decryptString(""), new Currency(R.string.isk, Application.decryptString(""), R.string.isk_name, 2, R.string.isk_value));
        put(Application.decryptString(""), new Currency(R.string.jmd, Application.decryptString(""), R.string.jmd_name, 2, R.string.jmd_value));
        put(Application.decryptString(""), new Currency(R.string.jpy, Application.decryptString(""), R.string.jpy_name, 0, R.string.jpy_value));
        put(Application.decryptString(""), new Currency(R.string.kes, Application.decryptString(""), R.string.kes_name, 2, R.string.kes_value));
        put(Application.decryptString(""), new Currency(R.string.kgs, Application.decryptString(""), R.string.kgs_name, 2, R.string.kgs_value));
        put(Application.decryptString(""), new Currency(R.string.khr, Application.decryptString(""), R.string.khr_name, 2, R.string.khr_value));
        put(Application.decryptString(""), new Currency(R.string.kmf, Application.decryptString(""), R.string.kmf_name, 2, R.string.kmf_value));
        put(Application.decryptString(""), new Currency(R.string.kpw, Application.decryptString(""), R.string.kpw_name, 2, R.string.kpw_value));
        put(Application.decryptString(""), new Currency(R.string.krw, Application.decryptString(""), R.string.krw_name, 0, R.string.krw_value));
        put(Application.decryptString(""), new Currency(R.string.kyd, Application.decryptString(""), R.string.kyd_name, 2, R.string.kyd_value));
        put(Application.decryptString(""), new Currency(R.string.kzt, Application.decryptString(""), R.string.kzt_name, 2, R.string.kzt_value));
        put(Application.decryptString(""), new Currency(R.string.lak, Application.decryptString(""), R.string.lak_name, 2, R.string.lak_value));
        put(Application.decryptString(""), new Currency(R.string.lkr, Application.decryptString(""), R.string.lkr_name, 2, R.string.lkr_value));
        put(Application.decryptString(""), new Currency(R.string.lrd, Application.decryptString(""), R.string.lrd_name, 2, R.string.lrd_value));
        put(Application.decryptString(""), new Currency(R.string.lsl, Application.decryptString(""), R.string.lsl_name, 2, R.string.lsl_value));
        put(Application.decryptString(""), new Currency(R.string.lyd, Application.decryptString(""), R.string.lyd_name, 3, R.string.lyd_value));
        put(Application.decryptString(""), new Currency(R.string.mad, Application.decryptString(""), R.string.mad_name, 2, R.string.mad_value));
        put(Application.decryptString(""), new Currency(R.string.mdl, Application.decryptString(""), R.string.mdl_name, 2, R.string.mdl_value));
        put(Application.decryptString(""), new Currency(R.string.mga, Application.decryptString(""), R.string.mga_name, 2, R.string.mga_value));
        put(Application.decryptString(""), new Currency(R.string.mkd, Application.decryptString(""), R.string.mkd_name, 2, R.string.mkd_value));
        put(Application.decryptString(""), new Currency(R.string.mmk, Application.decryptString(""), R.string.mmk_name, 2, R.string.mmk_value));
        put(Application.decryptString(""), new Currency(R.string.mnt, Application.decryptString(""), R.string.mnt_name, 2, R.string.mnt_value));
        put(Application.decryptString(""), new Currency(R.string.mop, Application.decryptString(""), R.string.mop_name, 2, R.string.mop_value));
        put(Application.decryptString(""), new Currency(R.string.mro, Application.decryptString(""), R.string.mro_name, 2, R.string.mro_value));
        put(Application.decryptString(""), new Currency(R.string.mur, Application.decryptString(""), R.string.mur_name, 2, R.string.mur_value));
        put(Application.decryptString(""), new Currency(R.string.mvr, Application.decryptString(""), R.string.mvr_name, 2, R.string.mvr_value));
        put(Application.decryptString(""), new Currency(R.string.mwk, Application.decryptString(""), R.string.mwk_name, 2, R.string.mwk_value));
        put(Application.decryptString(""), new Currency(R.string.mxn, Application.decryptString(""), R.string.mxn_name, 2, R.string.mxn_value));
        put(Application.decryptString(""), new Currency(R.string.mxv, Application.decryptString(""), R.string.mxv_name, 2, R.string.mxv_value));
        put(Application.decryptString(""), new Currency(R.string.myr, Application.decryptString(""), R.string.myr_name, 2, R.string.myr_value));
        put(Application.decryptString(""), new Currency(R.string.mzn, Application.decryptString(""), R.string.mzn_name, 2, R.string.mzn_value));
        put(Application.decryptString(""), new Currency(R.string.nad, Application.decryptString(""), R.string.nad_name, 2, R.string.nad_value));
        put(Application.decryptString(""), new Currency(R.string.ngn, Application.decryptString(""), R.string.ngn_name, 2, R.string.ngn_value));
        put(Application.decryptString(""), new Currency(R.string.nio, Application.decryptString(""), R.string.nio_name, 2, R.string.nio_value));
        put(Application.decryptString(""), new Currency(R.string.nok, Application.decryptString(""), R.string.nok_name, 2, R.string.nok_value));
        put(Application.decryptString(""), new Currency(R.string.npr, Application.decryptString(""), R.string.npr_name, 2, R.string.npr_value));
        put(Application.decryptString(""), new Currency(R.string.nzd, Application.decryptString(""), R.string.nzd_name, 2, R.string.nzd_value));
        put(Application.decryptString(""), new Currency(R.string.omr, Application.decryptString(""), R.string.omr_name, 3, R.string.omr_value));
        put(Application.decryptString(""), new Currency(R.string.pab, Application.decryptString(""), R.string.pab_name, 2, R.string.pab_value));
        put(Application.decryptString(""), new Currency(R.string.pen, Application.decryptString(""), R.string.pen_name, 2, R.string.pen_value));
        put(Application.decryptString(""), new Currency(R.string.pgk, Application.decryptString(""), R.string.pgk_name, 2, R.string.pgk_value));
        put(Application.decryptString(""), new Currency(R.string.php, Application.decryptString(""), R.string.php_name, 2, R.string.php_value));
        put(Application.decryptString(""), new Currency(R.string.pkr, Application.decryptString(""), R.string.pkr_name, 2, R.string.pkr_value));
        put(Application.decryptString(""), new Currency(R.string.pln, Application.decryptString(""), R.string.pln_name, 2, R.string.pln_value));
        put(Application.decryptString(""), new Currency(R.string.pyg, Application.decryptString(""), R.string.pyg_name, 0, R.string.pyg_value));
        put(Application.decryptString(""), new Currency(R.string.ron, Application.decryptString(""), R.string.ron_name, 2, R.string.ron_value));
        put(Application.decryptString(""), new Currency(R.string.rsd, Application.decryptString(""), R.string.rsd_name, 2, R.string.rsd_value));
        put(Application.decryptString(""), new Currency(R.string.rub, Application.decryptString(""), R.string.rub_name, 2, R.string.rub_value));
        put(Application.decryptString(""), new Currency(R.string.rwf, Application.decryptString(""), R.string.rwf_name, 0, R.string.rwf_value));
        put(Application.decryptString(""), new Currency(R.string.sbd, Application.decryptString(""), R.string.sbd_name, 2, R.string.sbd_value));
        put(Application.decryptString(""), new Currency(R.string.scr, Application.decryptString(""), R.string.scr_name, 2, R.string.scr_value));
        put(Application.decryptString(""), new Currency(R.string.sdg, Application.decryptString(""), R.string.sdg_name, 2, R.string.sdg_value));
        put(Application.decryptString(""), new Currency(R.string.sek, Application.decryptString(""), R.string.sek_name, 2, R.string.sek_value));
        put(Application.decryptString(""), new Currency(R.string.sgd, Application.decryptString(""), R.string.sgd_name, 2, R.string.sgd_value));
        put(Application.decryptString(""), new Currency(R.string.shp, Application.decryptString(""), R.string.shp_name, 2, R.string.shp_value));
        put(Application.decryptString(""), new Currency(R.string.sll, Application.decryptString(""), R.string.sll_name, 2, R.string.sll_value));
        put(Application.decryptString(""), new Currency(R.string.sos, Application.decryptString(""), R.string.sos_name, 2, R.string.sos_value));
        put(Application.decryptString(""), new Currency(R.string.srd, Application.decryptString(""), R.string.srd_name, 2, R.string.srd_value));
        put(Application.decryptString(""), new Currency(R.string.ssp, Application.decryptString(""), R.string.ssp_name, 2, R.string.ssp_value));
        put(Application.decryptString(""), new Currency(R.string.std, Application.decryptString(""), R.string.std_name, 2, R.string.std_value));
        put(Application.decryptString(""), new Currency(R.string.svc, Application.decryptString(""), R.string.svc_name, 2, R.string.svc_value));
        put(Application.decryptString(""), new Currency(R.string.syp, Application.decryptString(""), R.string.syp_name, 2, R.string.syp_value));
        put(Application.decryptString(""), new Currency(R.string.szl, Application.decryptString(""), R.string.szl_name, 2, R.string.szl_value));
        put(Application.decryptString(""), new Currency(R.string.thb, Application.decryptString(""), R.string.thb_name, 2, R.string.thb_value));
        put(Application.decryptString(""), new Currency(R.string.tjs, Application.decryptString(""), R.string.tjs_name, 2, R.string.tjs_value));
        put(Application.decryptString(""), new Currency(R.string.tmt, Application.decryptString(""), R.string.tmt_name, 2, R.string.tmt_value));
        put(Application.decryptString(""), new Currency(R.string.tnd, Application.decryptString(""), R.string.tnd_name, 3, R.string.tnd_value));
        put(Application.decryptString(""), new Currency(R.string.top, Application.decryptString(""), R.string.top_name, 2, R.string.top_value));
        // The plain identifier try is a reserved word in Java and cannot be a resource field name,
        // so this row's resources carry the try_code prefix instead of the bare code.
        put(Application.decryptString(""), new Currency(R.string.try_code, Application.decryptString(""), R.string.try_code, 2, R.string.try_code_value));
        put(Application.decryptString(""), new Currency(R.string.ttd, Application.decryptString(""), R.string.ttd_name, 2, R.string.ttd_value));
        put(Application.decryptString(""), new Currency(R.string.twd, Application.decryptString(""), R.string.twd_name, 2, R.string.twd_value));
        put(Application.decryptString(""), new Currency(R.string.tzs, Application.decryptString(""), R.string.tzs_name, 2, R.string.tzs_value));
        put(Application.decryptString(""), new Currency(R.string.uah, Application.decryptString(""), R.string.uah_name, 2, R.string.uah_value));
        put(Application.decryptString(""), new Currency(R.string.ugx, Application.decryptString(""), R.string.ugx_name, 2, R.string.ugx_value));
        put(Application.decryptString(""), new Currency(R.string.usn, Application.decryptString(""), R.string.usn_name, 2, R.string.usn_value));
        put(Application.decryptString(""), new Currency(R.string.uyi, Application.decryptString(""), R.string.uyi_name, 2, R.string.uyi_value));
        put(Application.decryptString(""), new Currency(R.string.uyu, Application.decryptString(""), R.string.uyu_name, 2, R.string.uyu_value));
        put(Application.decryptString(""), new Currency(R.string.uzs, Application.decryptString(""), R.string.uzs_name, 2, R.string.uzs_value));
        put(Application.decryptString(""), new Currency(R.string.vef, Application.decryptString(""), R.string.vef_name, 2, R.string.vef_value));
        put(Application.decryptString(""), new Currency(R.string.vnd, Application.decryptString(""), R.string.vnd_name, 2, R.string.vnd_value));
        put(Application.decryptString(""), new Currency(R.string.vuv, Application.decryptString(""), R.string.vuv_name, 0, R.string.vuv_value));
        put(Application.decryptString(""), new Currency(R.string.wst, Application.decryptString(""), R.string.wst_name, 2, R.string.wst_value));
        put(Application.decryptString(""), new Currency(R.string.xaf, Application.decryptString(""), R.string.xaf_name, 0, R.string.xaf_value));
        put(Application.decryptString(""), new Currency(R.string.xag, Application.decryptString(""), R.string.xag_name, 2, R.string.xag_value));
        put(Application.decryptString(""), new Currency(R.string.xau, Application.decryptString(""), R.string.xau_name, 2, R.string.xau_value));
        put(Application.decryptString(""), new Currency(R.string.xba, Application.decryptString(""), R.string.xba_name, 2, R.string.xba_value));
        put(Application.decryptString(""), new Currency(R.string.xbb, Application.decryptString(""), R.string.xbb_name, 2, R.string.xbb_value));
        put(Application.decryptString(""), new Currency(R.string.xbc, Application.decryptString(""), R.string.xbc_name, 2, R.string.xbc_value));
        put(Application.decryptString(""), new Currency(R.string.xbd, Application.decryptString(""), R.string.xbd_name, 2, R.string.xbd_value));
        put(Application.decryptString(""), new Currency(R.string.xcd, Application.decryptString(""), R.string.xcd_name, 2, R.string.xcd_value));
        put(Application.decryptString(""), new Currency(R.string.xdr, Application.decryptString(""), R.string.xdr_name, 2, R.string.xdr_value));
        put(Application.decryptString(""), new Currency(R.string.xof, Application.decryptString(""), R.string.xof_name, 0, R.string.xof_value));
        put(Application.decryptString(""), new Currency(R.string.xpd, Application.decryptString(""), R.string.xpd_name, 2, R.string.xpd_value));
        put(Application.decryptString(""), new Currency(R.string.xpf, Application.decryptString(""), R.string.xpf_name, 2, R.string.xpf_value));
        put(Application.decryptString(""), new Currency(R.string.xpt, Application.decryptString(""), R.string.xpt_name, 2, R.string.xpt_value));
        put(Application.decryptString(""), new Currency(R.string.xsu, Application.decryptString(""), R.string.xsu_name, 2, R.string.xsu_value));
        put(Application.decryptString(""), new Currency(R.string.xua, Application.decryptString(""), R.string.xua_name, 2, R.string.xua_value));
        put(Application.decryptString(""), new Currency(R.string.yer, Application.decryptString(""), R.string.yer_name, 2, R.string.yer_value));
        put(Application.decryptString(""), new Currency(R.string.zar, Application.decryptString(""), R.string.zar_name, 2, R.string.zar_value));
        put(Application.decryptString(""), new Currency(R.string.zmw, Application.decryptString(""), R.string.zmw_name, 2, R.string.zmw_value));
        // This is the last row. After it the initializer adds nothing more, so the map holds one
        // entry for each distinct key produced by the rows above.
        put(Application.decryptString(""), new Currency(R.string.zwl, Application.decryptString(""), R.string.zwl_name, 2, R.string.zwl_value));
    }};

    /**
     * Builds a list of display texts by reading getCurrencyName from each stored Currency as a
     * string resource id and resolving it through the given Context. The order follows HashMap
     * iteration, which depends on key hashes and table capacity, not on the row order above.
     * Callers that pair list positions with currencies must not assume a fixed order, and adding
     * entries to the map can shift indices. The list has one string per entry, and equal texts are
     * kept, not merged.
     */
    public static ArrayList<String> getCurrenciesTextArrayList(Context context) {
        // A new list is made on each call, so callers may sort or change it without touching the
        // map.
        ArrayList<String> textArrayList = new ArrayList<>();
        // values() is a live view of the map, not a snapshot. Changing the map from another thread
        // while this loop runs may throw ConcurrentModificationException or give a partial list.
        for (Currency currency : currencyHashMap.values()) {
            // Context.getString throws Resources.NotFoundException if the id is not a string
            // resource. One bad entry therefore aborts the whole list, not just that item.
            textArrayList.add(context.getString(currency.getCurrencyName()));
        }
        // For an empty map this is an empty list, never null.
        return textArrayList;
    }
    /**
     * Maps a lookup key to the text of the Currency's getCurrencyCode resource. A key that
     * validate accepts returns context.getString of that entry's id. A key missing from the map,
     * including null, returns null without touching the Context, so the Context is used only for
     * known keys.
     */
    public static String getCurrencyCodeFromNumericCode(Context context, String code) {
        // The containsKey check comes first so that the get on the next line cannot return null
        // and then be dereferenced, which would throw NullPointerException.
        if (validate(code)) {
            // Two hash lookups happen, one inside validate and one here. They agree as long as no
            // other thread removes the key in between.
            return context.getString(currencyHashMap.get(code).getCurrencyCode());
        }

        // Null is the only signal for an unknown key, so callers must check for it before using
        // the text.
        return null;
    }
    /**
     * Returns the stored Currency itself, not a resolved string, so it needs no Context. Every
     * caller that passes an equal key gets the same instance held in the map, so two calls with
     * equal keys return identical references.
     */
    public static Currency getCurrencyFromNumericCode(String code) {
        // This uses the same membership check as the other lookups, so all of them accept exactly
        // the same set of keys.
        if (validate(code)) {
            // Only keys present in the map reach this line. For those, get returns the value
            // stored by the initializer or by a later put.
            return currencyHashMap.get(code);
        }
        // Unknown keys and null end up here.
        return null;
    }

    /**
     * Resolves the resource id from getCurrencyToServer instead of getCurrencyCode, a different id
     * on the same Currency. Everything else matches getCurrencyCodeFromNumericCode: the same key
     * check, the same null result for unknown keys, and Context use only for known keys.
     */
    public static String getServerCurrencyFromNumericCode(Context context, String code) {
        // The key must pass validate first; otherwise the get below could yield null and the
        // getCurrencyToServer call would throw NullPointerException.
        if (validate(code)) {
            // getString throws Resources.NotFoundException if this id does not name a string
            // resource.
            return context.getString(currencyHashMap.get(code).getCurrencyToServer());
        }

        // A null result here means only that the key was not in the map, never that the resource
        // was empty.
        return null;
    }

    /**
     * Reports whether code is a key of the map, matching on the exact characters with
     * String.equals. It does no trimming, case folding or number parsing. For example, "036" and
     * "36" are different keys, as are "a" and "A". A null argument is accepted by HashMap and
     * gives false unless a null key has been stored. Every lookup above goes through this check
     * before reading the map.
     */
    public static boolean validate(String code){
        // containsKey is an average constant-time hash lookup, so calling this before each get
        // costs one extra lookup per call.
        return currencyHashMap.containsKey(code);
    }
}
