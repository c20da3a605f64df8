package pts.LianShang.data;

/**
 * One option or partner category.
 */
public class OptionPartnerItemBean {
}
