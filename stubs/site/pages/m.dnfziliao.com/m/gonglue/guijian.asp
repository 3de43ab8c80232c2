<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>鬼剑士攻略 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="content"><h2>鬼剑士攻略</h2><p>新手先练剑魂，熟悉连招后再尝试其他转职。</p><div class="ad">广告：点券限时折扣</div><p>推荐先看 <a href="/m/jiadian/jianhun.asp">剑魂加点</a> 和 <a href="/m/skill/guijian_s.asp">鬼剑士技能</a>，招式详解见 <a href="/m/skill/detail/102.asp">里鬼剑术</a>，其他职业见 <a href="/m/zhiye.asp">职业列表</a>。</p></div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
