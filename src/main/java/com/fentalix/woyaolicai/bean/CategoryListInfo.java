package com.fentalix.woyaolicai.bean;

/**
 * 最新资讯
 */
public class CategoryListInfo {
/*
       {"info":"成功",
        "status":"200",
        "data":[
               {"id":"15","title":"测试文章02","articleInfo":"测试文章02","articleImg":"13","articleTime":"2015-03-13 14:27:50"},
               {"id":"16","title":"测试文章03","articleInfo":"测试文章03","articleImg":"16","articleTime":"2015-03-13 14:28:06"},
               {"id":"17","title":"测试文章04","articleInfo":"测试文章04","articleImg":"18","articleTime":"2015-03-13 14:28:22"}
               ]
        }
        */
}
