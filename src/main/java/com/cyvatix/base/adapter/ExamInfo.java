/*
 * Builds two lookup tables from hard-coded data: exam dates grouped by year, and exam venues
 * grouped by region label. Both getters pick one of two data sets by calling
 * Config_App.isQuanoLia() each time they run, fill a public static LinkedHashMap, and return that
 * same map object. Every caller therefore shares one instance and sees changes made by any other.
 * Insertion order is kept, so iteration follows the order of the put calls. No call order is
 * required, and each getter can be called repeatedly.
 */
package com.cyvatix.base.adapter;

import com.cyvatix.base.config.Config_App;

import java.util.LinkedHashMap;

public class ExamInfo {

    /**
     * Maps a year key to that year's exam dates as month-day strings without the year. Only
     * getExamTimeInfo writes it.
     */
    public static LinkedHashMap<String, String[]> ExamTimeInfoMap = new LinkedHashMap<String, String[]>();
    /**
     * Maps a region label to its venue names. Entries are added or replaced but never removed. The
     * two branches use different label strings, such as "北京(35)" and "北京(5)", so labels put by one
     * branch stay in the map if a later call takes the other branch.
     */
    public static LinkedHashMap<String, String[]> ExamAreaInfoMap = new LinkedHashMap<String, String[]>();
    public static LinkedHashMap<String, String[]> IeltsExamAreaInfoMap = new LinkedHashMap<String, String[]>();

    /**
     * Does nothing. Every member is static, so callers use the class without creating an instance.
     */
    public ExamInfo() {

    }

    /**
     * Puts a single "2016" entry and returns the shared map. Because put replaces the value under
     * an existing key, repeated calls keep one entry, and a later call swaps in the other branch's
     * array if the flag has changed.
     */
    public static LinkedHashMap<String, String[]> getExamTimeInfo() {

        // The flag is read on every call rather than cached, so the returned data follows its
        // current value.
        if (Config_App.isQuanoLia()) {

            // Holds 22 dates in ascending order, not zero-padded ("7-16"), while the other branch
            // pads them ("07-14"). Text comparison fails here: "10-15" sorts before "7-16". Code
            // that orders or parses these strings should split on "-" and compare the parts as
            // integers.
            String[] str2016 = {"7-16", "8-21", "8-27", "9-03",
                    "9-09", "9-10", "9-24", "9-25",
                    "10-15", "10-16", "10-22", "10-28",
                    "10-29", "11-05", "11-12", "11-13", "11-19",
                    "11-26", "12-03", "12-10", "12-11", "12-17"};

            ExamTimeInfoMap.put("2016", str2016);


        } else {

            // Holds 23 dates in ascending order. With zero padding, text order equals date order,
            // so "09-03" compares below "10-08" as plain strings. The full date is the map key
            // plus the value, e.g. "2016" and "09-03".
            String[] str2016 = {"07-14", "07-16", "07-30", "08-04", "08-13", "08-20", "08-27", "09-03",
                    "09-10", "09-15", "09-24", "10-08", "10-13", "10-22",
                    "10-29", "11-03", "11-05", "11-19", "11-26", "12-03", "12-10", "12-15", "12-17"};
            ExamTimeInfoMap.put("2016", str2016);

        }

        // Returns the field itself, not a copy. A caller that edits the map or one of its arrays
        // changes what every other caller sees, and a later call re-puts only the "2016" key.
        return ExamTimeInfoMap;
    }

    /**
     * Fills the region map from one of two venue lists and returns the shared map. Each key is a
     * display label with a venue count written into its text, and each value is that label's array
     * of venue names.
     */
    public static LinkedHashMap<String, String[]> getExamAreaInfo() {

        // Reads the same flag again, independently of getExamTimeInfo, so the two maps can reflect
        // different flag values if it changes between their calls.
        if (Config_App.isQuanoLia())

        {

            // The map keeps these arrays after the puts, so the literal order here is the order in
            // which a consumer iterating the array lists the venues.
            String[] biejin = {"北京大学", "清华大学", "北京市日坛中学", "北京交通大学"
                    , "北京王府学校", "中央财经大学", "北京师范大学", "北京城市学院"
                    , "北京工商大学", "中华女子学院", "北京理工大学", "国试考试中心"
                    , "首都师范大学", "北京语言大学", "北京外国语大学"
                    , "高等教育出版社", "北京航空航天大学", "北京市私立汇佳学校"
                    , "北京第二外国语学院", "北京教育学院培训中心 ", "北京师范大学附属中学"
                    , "北京市教育考试指导中心", "中央广播电视大学培训中心", "赛尔教育科技发展有限公司"
                    , "北京师范大学附属实验中学", "北京联合大学应用文理学院", "高等教育出版社(马甸考点)"
                    , "北京外国语大学网络教育学院", "北京航空航天大学外国语学院", "北京交通大学语言与传播学院"
                    , "北京高等学校教育科技发展中心", "北京市海淀区教育考试培训中心", "北京外交人员服务局信息与培训中心"
                    , "北京师范大学辅仁校区继续教育与教师培训学院", "北京爱迪学校"


            };

            String[] shanghai = {"上海外国语大学海外考试中心", "上海交通大学附属中学", "上海对外贸易学院", "上海财经大学", "上海交通大学", "上海开放大学", "华东师范大学", "上海中学",
                    "上海大学"
            };


            String[] anhui = {
                    "中国科技大学"

            };
            String[] chongqing = {
                    "四川外语学院", "重庆大学外国语学院", "重庆市教育社会考试服务中心"

            };
            String[] fujian = {
                    "福建省自学考试办公室自学指导中心", "厦门大学"
            };
            String[] gansu = {
                    "兰州大学", "西北师范大学附属中学"

            };

            String[] guangdong = {
                    "汕头大学", "中山大学", "深圳职业技术学院", "仲恺农业工程学院", "深圳大学师范学院", "广东外语外贸大学", "深圳赛格人才培训中心"

            };


            String[] guangxi = {
                    "广西大学"

            };
            String[] hainan = {
                    "海南大学外国语学院"

            };
            String[] hebie = {
                    "石家庄信息工程职业学院", "河北师范大学"

            };
            String[] henan = {
                    "河南科技大学", "河南省招生办公室"

            };
            String[] heilongjiang = {
                    "黑龙江大学"

            };
            String[] hunan = {
                    "湖南大学", "湖南省教育考试院"

            };

            String[] hubie = {
                    "武汉大学", "华中科技大学", "湖北楚才考试服务有限公司", "武汉理工大学"

            };
            String[] jining = {
                    "东北师范大学", "长春理工大学", "延边大学", "吉林大学"

            };
            String[] jiangxi = {
                    "南昌大学", "江西财经大学", "江西师范大学"

            };
            String[] jiangsu = {
                    "南京大学", "扬州大学", "苏州大学", "南通市教育装备与勤工俭学管理中心", "南京城市职业学院", "健雄职业技术学院", "江苏国际预科学院", "西交利物浦大学", "南京师范大学", "南京东南大学"
            };
            String[] sanxi = {
                    "山西大学", "太原理工大学国际教育交流学院"

            };

            // Some names here, such as "山东科技职业学院 ", end with a space, so exact string matching
            // against them must include it.
            String[] sandong = {
                    "山东大学威海分校继续教育学院", "山东省烟台第二中学", "山东科技职业学院 ", "中国海洋大学", "山东师范大学 ", "临沂大学", "山东大学"

            };
            String[] neimenggu = {
                    "内蒙古农业大学"

            };
            String[] liaoling = {
                    "东北大学 ", "大连理工大学", "辽宁师范大学", "沈阳师范大学外国语学院", "大连外国语学院"

            };
            String[] xinjiang = {
                    "新疆大学"

            };
            String[] shanxi = {
                    "西安外国语大学", "西安交通大学", "陕西师范大学"

            };
            String[] sichuan = {
                    "西南财经大学柳林校区", "电子科技大学(成都)", "成都信息工程学院", "西南财经大学", "四川大学"

            };

            String[] tianjin = {
                    "天津外国语学院", "天津大学研究生院 ", "天津商业大学", "天津南开大学"

            };

            String[] zhejiang = {
                    "天津外国语学院", "浙江工商大学", "浙江大学", "宁波大学"

            };

            String[] yunnan = {
                    "云南省招生考试院", "云南大学"

            };

            // A single catch-all entry, put last in this branch so that it ends the iteration
            // order.
            String[] qita = {
                    "其他"

            };


            // The counts inside the labels are literal text, not derived from the arrays; here the
            // array above holds 35 names. Editing an array means editing its label by hand.
            // Because the label is the key, a changed label adds a new entry instead of replacing
            // the old one.
            ExamAreaInfoMap.put("北京(35)", biejin);
            ExamAreaInfoMap.put("上海(9)", shanghai);
            ExamAreaInfoMap.put("安徽(1)", anhui);
            ExamAreaInfoMap.put("重庆(3)", chongqing);
            ExamAreaInfoMap.put("福建(2)", fujian);
            ExamAreaInfoMap.put("甘肃(2)", gansu);
            ExamAreaInfoMap.put("广东(7)", guangdong);
            ExamAreaInfoMap.put("广西(1)", guangxi);
            ExamAreaInfoMap.put("海南(1)", hainan);
            ExamAreaInfoMap.put("河北(2)", hebie);
            ExamAreaInfoMap.put("河南(2)", henan);
            ExamAreaInfoMap.put("黑龙江(1)", heilongjiang);
            ExamAreaInfoMap.put("湖南(2)", hunan);
            ExamAreaInfoMap.put("湖北(4)", hubie);
            ExamAreaInfoMap.put("吉林(4)", jining);
            ExamAreaInfoMap.put("江西(3)", jiangxi);
            ExamAreaInfoMap.put("江苏(10)", jiangsu);
            ExamAreaInfoMap.put("山西(2)", sanxi);
            ExamAreaInfoMap.put("山东(7)", sandong);
            ExamAreaInfoMap.put("内蒙古(1)", neimenggu);
            ExamAreaInfoMap.put("辽宁(5)", liaoling);
            ExamAreaInfoMap.put("新疆(1)", xinjiang);
            ExamAreaInfoMap.put("陕西(3)", shanxi);
            ExamAreaInfoMap.put("四川(5)", sichuan);
            ExamAreaInfoMap.put("天津(4)", tianjin);
            ExamAreaInfoMap.put("浙江(4)", zhejiang);
            ExamAreaInfoMap.put("云南(2)", yunnan);
            // Labels identical in both branches, such as this one and "安徽(1)", are replaced in
            // place when the flag changes. They keep their first position, because LinkedHashMap
            // does not reorder a key on re-insertion.
            ExamAreaInfoMap.put("其他", qita);

        } else {

            String[] biejin = {"北京语言大学", "北京市教育考试指导中心"
                    , "首都师范大学国际考试中心", "中国农业大学IELTS考试中心"
                    , "首都经济贸易大学", "北京外国语大学"


            };

            String[] shanghai = {"华东师范大学", "上海财经大学(武川路校区)", "上海对外经贸大学", "上海应用技术学院(徐汇校区)", "上海外国语大学", "东华大学"

            };
            String[] guangdong = {"深圳赛格人才培训中心", "广州雅思考试中心(仲恺农业工程学院主考场)",
                    "广东外语外贸大学", "广州雅思考试中心(广州体育职业技术学院分考场)", "中山职业技术学院"

            };


            String[] jiangsu = {
                    "东南大学", "南京理工大学", "东南大学(九龙湖校区)", "西交利物浦大学"
            };
            String[] sandong = {
                    "济南IELTS考试中心", "青岛IELTS考试中心"

            };
            String[] anhui = {
                    "安徽中澳科技职业学院"

            };
            String[] zhejiang = {
                    "浙江教育考试服务中心", "浙江教育考试服务中心(温州)", "宁波大学"
            };
            String[] fujian = {
                    "福建师范大学", "厦门大学"

            };
            String[] chongqing = {
                    "四川外国语大学"

            };
            String[] sichuan = {
                    "四川大学", "电子科技大学"

            };
            String[] hunan = {
                    "湖南大众传媒学院南院"

            };
            String[] hubie = {
                    "湖北大学考场", "武昌实验中学考场", "武外英中考场"

            };
            String[] henan = {
                    "郑州IELTS考试中心"

            };
            String[] sanxi = {
                    "太原理工大学"

            };
            String[] shanxi = {
                    "西安外国语大学", "西安交通大学", "西北工业大学IELTS考试中心"

            };
            String[] tianjin = {
                    "天津IELTS考试中心"

            };
            String[] hainan = {
                    "海南大学"

            };
            String[] guangxi = {
                    "广西大学"

            };
            String[] yunnan = {
                    "云南财经大学"
            };
            String[] guizhou = {
                    "贵州大学"
            };
            String[] xinjiang = {
                    "乌鲁木齐IELTS考试中心"
            };
            // Groups three provinces' venues under one label, where the other branch uses one key
            // per province.
            String[] dongbeisansheng = {
                    "哈尔滨IELTS考试", "沈阳IELTS考试", "大连IELTS考试中心", "长春IELTS考试中心", "大连教育学院雅思考试中心"
            };
            // These venue names are in English, unlike the rest, so code that sorts or filters
            // names must not assume one script.
            String[] aomeng_xianggang = {
                    "IELTS CEPAS Management Unit", "British Council Hong Kong", "IDP Education Pty Ltd Wanchai", "British Council Macau"
            };
            String[] qita = {
                    "其他"
            };


            // The put order sets the iteration order. It differs from the other branch: "广东" comes
            // third here but seventh there.
            ExamAreaInfoMap.put("北京(5)", biejin);
            ExamAreaInfoMap.put("上海(6)", shanghai);
            ExamAreaInfoMap.put("广东(5)", guangdong);
            ExamAreaInfoMap.put("江苏(4)", jiangsu);
            ExamAreaInfoMap.put("山东(2)", sandong);
            ExamAreaInfoMap.put("安徽(1)", anhui);
            ExamAreaInfoMap.put("浙江(3)", zhejiang);
            ExamAreaInfoMap.put("福建(2)", fujian);
            ExamAreaInfoMap.put("重庆(1)", chongqing);
            // Two labels in this branch add "个" after the count, as in "四川(2个)" and "天津(1个)", so
            // code reading the count from a label cannot assume only digits inside the
            // parentheses.
            ExamAreaInfoMap.put("四川(2个)", sichuan);
            ExamAreaInfoMap.put("湖南(1)", hunan);
            ExamAreaInfoMap.put("湖北(3)", hubie);
            ExamAreaInfoMap.put("河南(1)", henan);
            ExamAreaInfoMap.put("山西(1)", sanxi);
            ExamAreaInfoMap.put("陕西(3)", shanxi);
            ExamAreaInfoMap.put("天津(1个)", tianjin);
            ExamAreaInfoMap.put("海南(1)", hainan);
            ExamAreaInfoMap.put("广西(1)", guangxi);
            ExamAreaInfoMap.put("云南(1)", yunnan);
            ExamAreaInfoMap.put("贵州(1)", guizhou);
            ExamAreaInfoMap.put("新疆(1)", xinjiang);
            ExamAreaInfoMap.put("东北三省(5)", dongbeisansheng);
            ExamAreaInfoMap.put("香港澳门(4)", aomeng_xianggang);
            ExamAreaInfoMap.put("其他", qita);

        }
        // Returns the shared static map itself, as getExamTimeInfo does, so edits made by callers
        // are visible to all of them.
        return ExamAreaInfoMap;
    }


}
