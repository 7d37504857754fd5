package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString

// infoCoordinates
val infoCoordinates: List<GlobalCoordinate> = listOf(
        GlobalCoordinate(43.06055175592569, 141.35175341645862)
)

// stairCoordinates
val stairCoordinates: List<GlobalCoordinate> = listOf(
        GlobalCoordinate(43.066460829224496, 141.3502244432332),
        GlobalCoordinate(43.06623692042572, 141.35027719975903),
        GlobalCoordinate(43.06593981009458, 141.3503496038758),
        GlobalCoordinate(43.06530226803839, 141.35049981541894),
        GlobalCoordinate(43.066515099589786, 141.3509030842255),
        GlobalCoordinate(43.06636156417871, 141.35094165872323),
        GlobalCoordinate(43.065383884448664, 141.3511720008494),
        GlobalCoordinate(43.06608148965371, 141.3525801487811),
        GlobalCoordinate(43.06733281545068, 141.35331530879918),
        GlobalCoordinate(43.066896354528126, 141.35334370002644),
        GlobalCoordinate(43.066308748474015, 141.3535685466525),
        GlobalCoordinate(43.066660035476346, 141.35409079377217),
        GlobalCoordinate(43.06593255106317, 141.35428135881588),
        GlobalCoordinate(43.065499460629326, 141.35436416546636),
        GlobalCoordinate(43.06568304597262, 141.35342304502785),
        GlobalCoordinate(43.06603137344458, 141.3533241870981),
        GlobalCoordinate(43.064477642061476, 141.35064608693528),
        GlobalCoordinate(43.06411903200189, 141.35087221694093),
        GlobalCoordinate(43.064057396240635, 141.35145570232987),
        GlobalCoordinate(43.063461119072535, 141.35112564502612),
        GlobalCoordinate(43.06356813606978, 141.35153975597044),
        GlobalCoordinate(43.06331457908515, 141.35159468838583),
        GlobalCoordinate(43.06297593030948, 141.35122794670042),
        GlobalCoordinate(43.06241329776198, 141.3513580935204),
        GlobalCoordinate(43.06210547662033, 141.35099849942375),
        GlobalCoordinate(43.06291816149346, 141.35171688432803),
        GlobalCoordinate(43.062320923979506, 141.35182397040052),
        GlobalCoordinate(43.06167348154137, 141.35199329363846),
        GlobalCoordinate(43.06173998455328, 141.35154551967562),
        GlobalCoordinate(43.06119688242456, 141.35151022134494),
        GlobalCoordinate(43.06174569316773, 141.3481305086005),
        GlobalCoordinate(43.06147641478079, 141.34824197157835),
        GlobalCoordinate(43.06183297920934, 141.34879171699373),
        GlobalCoordinate(43.06155787439153, 141.3489405588959),
        GlobalCoordinate(43.061932788519975, 141.34957960899297),
        GlobalCoordinate(43.06161574113527, 141.34959189252277),
        GlobalCoordinate(43.06201955483183, 141.3503201623485),
        GlobalCoordinate(43.06107266972253, 141.3524613024916),
        GlobalCoordinate(43.06080877930359, 141.35243464312867),
        GlobalCoordinate(43.060707451147884, 141.3516207171174),
        GlobalCoordinate(43.06035929695923, 141.35222124940452),
        GlobalCoordinate(43.06007651114179, 141.352573525406),
        GlobalCoordinate(43.06009022715987, 141.35330725701448),
        GlobalCoordinate(43.06019859146792, 141.35344016783282),
        GlobalCoordinate(43.060137336221594, 141.35365143908223),
        GlobalCoordinate(43.06116449801253, 141.35325586583212),
        GlobalCoordinate(43.06122111564765, 141.35368903594647),
        GlobalCoordinate(43.06075819503818, 141.3534667946802),
        GlobalCoordinate(43.06078801067741, 141.35370222780588),
        GlobalCoordinate(43.06027891909346, 141.3539493647402),
        GlobalCoordinate(43.06031011450506, 141.3543068981615),
        GlobalCoordinate(43.060256594382466, 141.35459316373226),
        GlobalCoordinate(43.06030240246065, 141.35523291805785),
        GlobalCoordinate(43.05989063189942, 141.3552338727412),
        GlobalCoordinate(43.05999387217701, 141.35570166407484),
        GlobalCoordinate(43.05957415903431, 141.35577890150617),
        GlobalCoordinate(43.05930322558058, 141.35590511785486),
        GlobalCoordinate(43.05928250272976, 141.3557275612512),
        GlobalCoordinate(43.05911321966204, 141.35541935753167),
        GlobalCoordinate(43.06094501729577, 141.35506717125932),
        GlobalCoordinate(43.060980437845295, 141.3553468955385),
        GlobalCoordinate(43.061383613958284, 141.3554031786535),
        GlobalCoordinate(43.061639554851446, 141.35517246059916),
        GlobalCoordinate(43.06126441761544, 141.35593536853423),
        GlobalCoordinate(43.06102262932571, 141.35620835926997),
        GlobalCoordinate(43.06089732541684, 141.35624747000494),
        GlobalCoordinate(43.0609299764729, 141.3565470505365),
        GlobalCoordinate(43.06053707901198, 141.35629389705167),
        GlobalCoordinate(43.0604090129152, 141.3557551308327),
        GlobalCoordinate(43.05974056499159, 141.34940714808738),
        GlobalCoordinate(43.05999796469536, 141.35036913368847),
        GlobalCoordinate(43.05983674338742, 141.35080560378074),
        GlobalCoordinate(43.05986869362158, 141.35107173737174),
        GlobalCoordinate(43.05994239587151, 141.35143125835606),
        GlobalCoordinate(43.059852042006995, 141.35249677136542),
        GlobalCoordinate(43.05967690724603, 141.35189228579102),
        GlobalCoordinate(43.059510490111414, 141.35205151297984),
        GlobalCoordinate(43.059231247690136, 141.35216770138223),
        GlobalCoordinate(43.059197093511976, 141.35257903015125),
        GlobalCoordinate(43.058883448900836, 141.3519927751461),
        GlobalCoordinate(43.05895955522896, 141.35284382428534),
        GlobalCoordinate(43.05878220018759, 141.3523190858012),
        GlobalCoordinate(43.05873401427187, 141.35271691315822),
        GlobalCoordinate(43.05799540732521, 141.3524444029877),
        GlobalCoordinate(43.05805019464668, 141.35284917648937),
        GlobalCoordinate(43.05773843119559, 141.3525001317933),
        GlobalCoordinate(43.05779610848213, 141.3529138246333),
        GlobalCoordinate(43.05727897277624, 141.35248593267724),
        GlobalCoordinate(43.05736259707465, 141.35322957010382),
        GlobalCoordinate(43.056883812044084, 141.3527014303487),
        GlobalCoordinate(43.056939841466935, 141.35312990802024),
        GlobalCoordinate(43.05642668376211, 141.3528307043201),
        GlobalCoordinate(43.05647634208851, 141.35323667555122),
        GlobalCoordinate(43.05596337083872, 141.35298063598228),
        GlobalCoordinate(43.05600877162382, 141.35332519730002),
        GlobalCoordinate(43.05586188979023, 141.3527909053164),
        GlobalCoordinate(43.05533480792506, 141.35270141873193),
        GlobalCoordinate(43.05541996580839, 141.35373511313227),
        GlobalCoordinate(43.055282984036594, 141.35318169157065)
)

// elevatorCoordinates
val elevatorCoordinates: List<ElevatorCoordinate> = listOf(
        ElevatorCoordinate(GlobalCoordinate(43.06521769603273, 141.35079102488064), getString(R.string.EvTitle_A04), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.064681079069175, 141.35126555628534), getString(R.string.EvTitle_A05), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.06402786535074, 141.35069443787123), getString(R.string.EvTitle_B02), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.063817630104, 141.35074396906464), getString(R.string.EvTitle_B03), getString(R.string.ServiceTime,"10:00~23:00")),
        ElevatorCoordinate(GlobalCoordinate(43.06344053410651, 141.35157461819514), getString(R.string.EvTitle_A06), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.06285828858472, 141.35125806204704), getString(R.string.EvTitle_A07), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.06243886114358, 141.35179618735515), getString(R.string.EvTitle_A08), getString(R.string.ServiceTime,"5:45~24:30")),

        ElevatorCoordinate(GlobalCoordinate(43.05816822447579, 141.35297500471614), getString(R.string.EvTitle_B06), getString(R.string.ServiceTime,"9:00~17:00")),
        ElevatorCoordinate(GlobalCoordinate(43.05884655920826, 141.35282723105018), getString(R.string.EvTitle_A18), getString(R.string.ServiceTime,"10:00~20:00")),

        ElevatorCoordinate(GlobalCoordinate(43.066550939282926, 141.35411889240672), getString(R.string.EvTitle_H01), getString(R.string.FirstToLastTrain)),
        ElevatorCoordinate(GlobalCoordinate(43.06605091910241, 141.35349243754223), getString(R.string.EvTitle_H02), getString(R.string.FirstToLastTrain)),

        ElevatorCoordinate(GlobalCoordinate(43.06195115865413, 141.34973852290454), getString(R.string.EvTitle_P01), getString(R.string.ServiceTime,"7:30~22:00")),
        ElevatorCoordinate(GlobalCoordinate(43.061627175105016, 141.3515720948948), getString(R.string.EvTitle_A09), getString(R.string.ServiceTime,"5:45~24:30")),
        ElevatorCoordinate(GlobalCoordinate(43.061188929028155, 141.35230908664812), getString(R.string.EvTitle_B05), getString(R.string.ServiceTime,"7:00~23:00")),
        ElevatorCoordinate(GlobalCoordinate(43.06037736822749, 141.35237782903494), getString(R.string.EvTitle_A10), getString(R.string.FirstToLastTrain)),
        ElevatorCoordinate(GlobalCoordinate(43.06005436915985, 141.35239870121802), getString(R.string.EvTitle_A11), getString(R.string.FirstToLastTrain)),
        ElevatorCoordinate(GlobalCoordinate(43.06005501308995, 141.35459983106804), getString(R.string.EvTitle_A13), getString(R.string.ServiceTime,"10:00~19:30")),
        ElevatorCoordinate(GlobalCoordinate(43.05997942181919, 141.35333575662642), getString(R.string.EvTitle_A12), getString(R.string.ServiceTime,"7:30~21:00")),
        ElevatorCoordinate(GlobalCoordinate(43.058760461721995, 141.35210576253579), getString(R.string.EvTitle_A17), getString(R.string.ServiceTime,"10:00~20:30")),

        ElevatorCoordinate(GlobalCoordinate(43.061185046144644, 141.35544754281725), getString(R.string.EvTitle_C01), getString(R.string.FirstToLastTrain)),
        ElevatorCoordinate(GlobalCoordinate(43.05969922937423, 141.3557518482062), getString(R.string.EvTitle_A16), getString(R.string.FirstToLastTrain)),
        ElevatorCoordinate(GlobalCoordinate(43.05937696754241, 141.35197014167895), getString(R.string.EvTitle_A14), getString(R.string.ServiceTime,"6:00~23:00")),
        ElevatorCoordinate(GlobalCoordinate(43.05929302776325, 141.3527388708608), getString(R.string.EvTitle_A15), getString(R.string.ServiceTime,"10:00~20:00")),

        ElevatorCoordinate(GlobalCoordinate(43.05532349437791, 141.35298732404732), getString(R.string.Station, getString(R.string.StationSusukino)), getString(R.string.ServiceTime, getString(R.string.FirstToLastTrain))),
        ElevatorCoordinate(GlobalCoordinate(43.05545215498322, 141.3526689789698), getString(R.string.Station, getString(R.string.StationSusukino)), getString(R.string.ServiceTime, getString(R.string.FirstToLastTrain))),

        ElevatorCoordinate(GlobalCoordinate(43.06610557110451, 141.35275755226286), getString(R.string.EvTitle_B01), getString(R.string.ServiceTime,"10:00~22:00"))
)

// accessibleLavatoryCoordinates
val accessibleLavatoryCoordinates: List<GlobalCoordinate> = listOf(
        GlobalCoordinate(43.06572338478485, 141.35114243106523),
        GlobalCoordinate(43.0668194032398, 141.35375075489765),
        GlobalCoordinate(43.06431011358169, 141.3513385482949),
        GlobalCoordinate(43.0619712377553, 141.34989703410778),
        GlobalCoordinate(43.06189769997711, 141.3514843594787),
        GlobalCoordinate(43.06032044967578, 141.35273451377594),
        GlobalCoordinate(43.06109377667498, 141.3553106008267),
        GlobalCoordinate(43.060149579308955, 141.3553049170475),
        GlobalCoordinate(43.05855644110825, 141.35227384428424),
        GlobalCoordinate(43.05548237650087, 141.35286589053612)
)

// lavatoryCoordinates
val lavatoryCoordinates: List<GlobalCoordinate> = listOf(
        GlobalCoordinate(43.06090217261317, 141.35365853443807),
        GlobalCoordinate(43.06113701258891, 141.35608299974797),
        GlobalCoordinate(43.05662784563287, 141.35279292516992)
)

// tramCoordinates
val tramCoordinates: List<GlobalCoordinate> = listOf(
        GlobalCoordinate(43.05554282062993, 141.35299567525328),
        GlobalCoordinate(43.055720581545025, 141.35295380738998),
        GlobalCoordinate(43.0571673898871, 141.35273065316346),
        GlobalCoordinate(43.05740362084576, 141.35295586105647),
        GlobalCoordinate(43.05862484156973, 141.35239695991498),
        GlobalCoordinate(43.05903606827809, 141.35207204801532)
)

// buildingNameCoordinates
val buildingNameCoordinates: List<BuildingNameCoordinate> = listOf(
        BuildingNameCoordinate(getString(R.string.CenturyRoyalHotel), GlobalCoordinate(43.06676834271799, 141.34814971301816)),
        BuildingNameCoordinate(getString(R.string.Daimaru), GlobalCoordinate(43.06756763537223, 141.3494570794796)),
        BuildingNameCoordinate(getString(R.string.Esta), GlobalCoordinate(43.067509212548806, 141.35269275699744)),
        BuildingNameCoordinate(getString(R.string.Asty45), GlobalCoordinate(43.066062255532295, 141.34807842483312)),
        BuildingNameCoordinate(getString(R.string.HotelGracery), GlobalCoordinate(43.066289129152366, 141.34949424610494)),
        BuildingNameCoordinate(getString(R.string.ItoKatoBldg), GlobalCoordinate(43.06631720365122, 141.35004941532333)),
        BuildingNameCoordinate(getString(R.string.KokusaiBldg), GlobalCoordinate(43.06598973067174, 141.35009056228398)),
        BuildingNameCoordinate(getString(R.string.GodoBldg), GlobalCoordinate(43.066584295054334, 141.35114366607766)),
        BuildingNameCoordinate(getString(R.string.SeiyuBldg), GlobalCoordinate(43.066402355439614, 141.35120813836147)),
        BuildingNameCoordinate(getString(R.string.DaiichiSeimeiBldg), GlobalCoordinate(43.06517438360789, 141.35033788673553)),
        BuildingNameCoordinate(getString(R.string.NisseiBldg), GlobalCoordinate(43.06477469819409, 141.35010075595585)),
        BuildingNameCoordinate(getString(R.string.HulicBldg), GlobalCoordinate(43.06536750926791, 141.3514735509456)),
        BuildingNameCoordinate(getString(R.string.AkarengaTerrace), GlobalCoordinate(43.06388357095529, 141.35043074815238)),
        BuildingNameCoordinate(getString(R.string.HokkaidoBldg), GlobalCoordinate(43.06340374711385, 141.3507838624123)),
        BuildingNameCoordinate(getString(R.string.Sitatte), GlobalCoordinate(43.064158662183374, 141.35172713079453)),
        BuildingNameCoordinate(getString(R.string.ShikishimaBldg), GlobalCoordinate(43.0635722707542, 141.35183646522435)),
        BuildingNameCoordinate(getString(R.string.HimawariTower), GlobalCoordinate(43.06663173919377, 141.35242171250889)),
        BuildingNameCoordinate(getString(R.string.Tokyu), GlobalCoordinate(43.06634965094872, 141.35300193250097)),
        BuildingNameCoordinate(getString(R.string.KitakoTradeBldg), GlobalCoordinate(43.066786263672164, 141.35340564551976)),
        BuildingNameCoordinate(getString(R.string.HokurenBldg), GlobalCoordinate(43.06684066772079, 141.35425231199997)),
        BuildingNameCoordinate(getString(R.string.HokunoBldg), GlobalCoordinate(43.06634669695838, 141.3543686663807)),
        BuildingNameCoordinate(getString(R.string.NittsuBldg), GlobalCoordinate(43.06552679082479, 141.35342624208482)),
        BuildingNameCoordinate(getString(R.string.SunMemoriaBldg), GlobalCoordinate(43.065323203757444, 141.3545569273208)),
        BuildingNameCoordinate(getString(R.string.UrbanNetBldg), GlobalCoordinate(43.061833514893344, 141.34767050093006)),
        BuildingNameCoordinate(getString(R.string.GrandHotel), GlobalCoordinate(43.062773100148604, 141.3506827715771)),
        BuildingNameCoordinate(getString(R.string.GrandHotelAnnex), GlobalCoordinate(43.06218280503161, 141.35048335309537)),
        BuildingNameCoordinate(getString(R.string.NorthPlaza), GlobalCoordinate(43.06230802192285, 141.35108281665)),
        BuildingNameCoordinate(getString(R.string.ImonBldg), GlobalCoordinate(43.06186662543916, 141.35221186115243)),
        BuildingNameCoordinate(getString(R.string.OdoriW4Bldg), GlobalCoordinate(43.06104567667474, 141.35142821341688)),
        BuildingNameCoordinate(getString(R.string.Bisse), GlobalCoordinate(43.06134162574754, 141.352472365236)),
        BuildingNameCoordinate(getString(R.string.ShowaBldg), GlobalCoordinate(43.059601419329, 141.3494759392916)),
        BuildingNameCoordinate(getString(R.string.ShinOdoriBldg), GlobalCoordinate(43.059712950328446, 141.35099560231296)),
        BuildingNameCoordinate(getString(R.string.DoginBldg), GlobalCoordinate(43.05977658586003, 141.35166476080585)),
        BuildingNameCoordinate(getString(R.string.MeijiYasudaBldg), GlobalCoordinate(43.06004669150705, 141.35286621234422)),
        BuildingNameCoordinate(getString(R.string.Sapporo1GinBldg), GlobalCoordinate(43.059768630556334, 141.35272766480077)),
        BuildingNameCoordinate(getString(R.string.HokuyoBldg), GlobalCoordinate(43.05988152871458, 141.35338281950627)),
        BuildingNameCoordinate(getString(R.string.HinodeBldg), GlobalCoordinate(43.05931872819125, 141.35169099894577)),
        BuildingNameCoordinate(getString(R.string.Mitsukoshi), GlobalCoordinate(43.05940296105437, 141.35303704421506)),
        BuildingNameCoordinate(getString(R.string.YonPla), GlobalCoordinate(43.0585318123793, 141.35205160072354)),
        BuildingNameCoordinate(getString(R.string.Parco), GlobalCoordinate(43.058750840114236, 141.3531138295591)),
        BuildingNameCoordinate(getString(R.string.Pivot), GlobalCoordinate(43.05817904151551, 141.35204588049498)),
        BuildingNameCoordinate(getString(R.string.ShinKinBldg), GlobalCoordinate(43.05835557148879, 141.35310611070727)),
        BuildingNameCoordinate(getString(R.string.Nanairo), GlobalCoordinate(43.05747617227718, 141.35238907444872)),
        BuildingNameCoordinate(getString(R.string.Donki), GlobalCoordinate(43.0575216011746, 141.35340095674505)),
        BuildingNameCoordinate(getString(R.string.Arche), GlobalCoordinate(43.056997989813446, 141.35246330087767)),
        BuildingNameCoordinate(getString(R.string.ToshinBldg), GlobalCoordinate(43.06019795672872, 141.35435251823446)),
        BuildingNameCoordinate(getString(R.string.MaruiImai), GlobalCoordinate(43.06016963652515, 141.3547960837689)),
        BuildingNameCoordinate(getString(R.string.MaruiImai), GlobalCoordinate(43.0596516871985, 141.35497327973877)),
        BuildingNameCoordinate(getString(R.string.LeTrois), GlobalCoordinate(43.060197299523196, 141.3557929867807)),
        BuildingNameCoordinate(getString(R.string.ParkTowerBldg), GlobalCoordinate(43.06002416342923, 141.35598259192258)),
        BuildingNameCoordinate(getString(R.string.Chanter), GlobalCoordinate(43.05972669231458, 141.3560382417542)),
        BuildingNameCoordinate(getString(R.string.Kanariya), GlobalCoordinate(43.05899101204933, 141.35531611147607)),
        BuildingNameCoordinate(getString(R.string.MaruiImaiSouth), GlobalCoordinate(43.059118283105356, 141.3560014811247)),
        BuildingNameCoordinate(getString(R.string.Keiwa50), GlobalCoordinate(43.06041360758033, 141.3563613819896)),
        BuildingNameCoordinate(getString(R.string.JogaiCenterBldg), GlobalCoordinate(43.056329802491554, 141.35238544829)),
        BuildingNameCoordinate(getString(R.string.KeiaiBldg), GlobalCoordinate(43.055964553097844, 141.3527259183961)),
        BuildingNameCoordinate(getString(R.string.Lafiler), GlobalCoordinate(43.055141991273466, 141.35236037872582)),
        BuildingNameCoordinate(getString(R.string.SusukinoBldg), GlobalCoordinate(43.05529957506264, 141.35359064250014))
)

// addressCoordinates
val addressCoordinates: List<AddressCoordinate> = listOf(
        AddressCoordinate(getString(R.string.N_W, 6, 5), GlobalCoordinate(43.06837362072184, 141.34764896967917)),
        AddressCoordinate(getString(R.string.N_W, 5, 5), GlobalCoordinate(43.06710459375426, 141.3480944823766)),
        AddressCoordinate(getString(R.string.N_W, 5, 3), GlobalCoordinate(43.06747828726329, 141.3512115324573)),
        AddressCoordinate(getString(R.string.N_W, 6, 1), GlobalCoordinate(43.06916877266788, 141.35399681049458)),
        AddressCoordinate(getString(R.string.N_W, 5, 1), GlobalCoordinate(43.067904991790414, 141.35427529930723)),
        AddressCoordinate(getString(R.string.N_W, 4, 5), GlobalCoordinate(43.06567712631985, 141.34830362363735)),
        AddressCoordinate(getString(R.string.N_W, 3, 5), GlobalCoordinate(43.0646506272691, 141.34845428237585)),
        AddressCoordinate(getString(R.string.N_W, 2, 5), GlobalCoordinate(43.063406796578946, 141.34879298500616)),
        AddressCoordinate(getString(R.string.N_W, 2, 3), GlobalCoordinate(43.063884439820505, 141.35241110843154)),
        AddressCoordinate(getString(R.string.N_W, 3, 2), GlobalCoordinate(43.06516202607216, 141.35328409668307)),
        AddressCoordinate(getString(R.string.N_W, 2, 2), GlobalCoordinate(43.064019135617414, 141.35355811301747)),
        AddressCoordinate(getString(R.string.N_W, 4, 1), GlobalCoordinate(43.06666875753493, 141.35466012456573)),
        AddressCoordinate(getString(R.string.N_W, 3, 1), GlobalCoordinate(43.065583559585555, 141.35488932335682)),
        AddressCoordinate(getString(R.string.N_W, 1, 5), GlobalCoordinate(43.06230689739514, 141.34911456505364)),

        AddressCoordinate(getString(R.string.O_W, 4), GlobalCoordinate(43.060365941956945, 141.3511202339289)),
        AddressCoordinate(getString(R.string.O_W, 2), GlobalCoordinate(43.06080252890594, 141.3543589598718)),

        AddressCoordinate(getString(R.string.N_W, 1, 2), GlobalCoordinate(43.062939277698995, 141.35423258203465)),
        AddressCoordinate(getString(R.string.N_W, 1, 1), GlobalCoordinate(43.06312041367639, 141.35544065033724)),
        AddressCoordinate(getString(R.string.N_W, 1, 1), GlobalCoordinate(43.06192417410815, 141.35571037636632)),

        AddressCoordinate(getString(R.string.S_W, 1, 5), GlobalCoordinate(43.05924250460107, 141.34989417135048)),
        AddressCoordinate(getString(R.string.S_W, 2, 5), GlobalCoordinate(43.05754175918616, 141.35028044381986)),
        AddressCoordinate(getString(R.string.S_W, 3, 5), GlobalCoordinate(43.05639320199113, 141.35049580841775)),
        AddressCoordinate(getString(R.string.S_W, 1, 4), GlobalCoordinate(43.058437724173366, 141.35146164369746)),
        AddressCoordinate(getString(R.string.S_W, 3, 4), GlobalCoordinate(43.056584540987465, 141.3520758052743)),
        AddressCoordinate(getString(R.string.S_W, 3, 3), GlobalCoordinate(43.05683024059143, 141.35383503546106)),
        AddressCoordinate(getString(R.string.S_W, 2, 2), GlobalCoordinate(43.058139820551574, 141.35498846950694)),
        AddressCoordinate(getString(R.string.S_W, 3, 2), GlobalCoordinate(43.05702403918171, 141.35526803957174)),
        AddressCoordinate(getString(R.string.S_W, 3, 1), GlobalCoordinate(43.05723347495843, 141.35689419904776)),

        AddressCoordinate(getString(R.string.S_W, 4, 3), GlobalCoordinate(43.05590713981411, 141.354093246359)),
        AddressCoordinate(getString(R.string.S_W, 4, 2), GlobalCoordinate(43.05606202758136, 141.3554969863167)),
        AddressCoordinate(getString(R.string.S_W, 4, 1), GlobalCoordinate(43.056260491208164, 141.35709209885238))
)

// undergroundAnnotationCoordinates
val undergroundAnnotationCoordinates: List<UndergroundAnnotationCoordinate> = listOf(
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.Sapporo)), GlobalCoordinate(43.06620894063259, 141.35059829445214)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.Sapporo)), GlobalCoordinate(43.06574607607996, 141.3524334931226)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.Sapporo)), GlobalCoordinate(43.066598958743036, 141.3537474645543)),

        UndergroundAnnotationCoordinate(getString(R.string.ChiKaHo), GlobalCoordinate(43.06506981653705, 141.35081866344007)),
        UndergroundAnnotationCoordinate(getString(R.string.IkoiNoKukan), GlobalCoordinate(43.064874796546604, 141.35115509811496)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN3, getString(R.string.West)), GlobalCoordinate(43.0643470712544, 141.3505880234603)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN3, getString(R.string.East)), GlobalCoordinate(43.06445967232899, 141.3514353525713)),

        UndergroundAnnotationCoordinate(getString(R.string.ChiKaHo), GlobalCoordinate(43.064049281459035, 141.35103029086676)),

        UndergroundAnnotationCoordinate(getString(R.string.IkoiNoKukan), GlobalCoordinate(43.06376766442263, 141.35132230190064)),
        UndergroundAnnotationCoordinate(getString(R.string.IkoiNoKukan), GlobalCoordinate(43.063552951694206, 141.3511280168878)),

        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN2, getString(R.string.West)), GlobalCoordinate(43.063073914603, 141.3510704262064)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN2, getString(R.string.East)), GlobalCoordinate(43.06319305275531, 141.35164972491918)),

        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN1), GlobalCoordinate(43.062698540189416, 141.35170620559438)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN1), GlobalCoordinate(43.062094215507635, 141.35149327864443)),

        UndergroundAnnotationCoordinate(getString(R.string.ChiKaHo), GlobalCoordinate(43.06117213099066, 141.3517873174633)),

        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN0, getString(R.string.West)), GlobalCoordinate(43.060857506226206, 141.35156856435088)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelSquareN0, getString(R.string.East)), GlobalCoordinate(43.060944337321985, 141.35239310907448)),

        UndergroundAnnotationCoordinate(getString(R.string.AuroraTown), GlobalCoordinate(43.06055534350711, 141.35304646788242)),
        UndergroundAnnotationCoordinate(getString(R.string.AuroraTown), GlobalCoordinate(43.06074736649268, 141.35439595758862)),
        UndergroundAnnotationCoordinate(getString(R.string.AuroraTown), GlobalCoordinate(43.060924704056966, 141.3557825180278)),

        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.StationOdori)), GlobalCoordinate(43.060449072555116, 141.35445901133608)),
        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.StationOdori)), GlobalCoordinate(43.06065118035677, 141.35623582007418)),

        UndergroundAnnotationCoordinate(getString(R.string.PoleTown), GlobalCoordinate(43.058893984033844, 141.35245118682002)),
        UndergroundAnnotationCoordinate(getString(R.string.PoleTown), GlobalCoordinate(43.05790433537332, 141.35268429522208)),
        UndergroundAnnotationCoordinate(getString(R.string.PoleTown), GlobalCoordinate(43.056756317220554, 141.3529594982323)),
        UndergroundAnnotationCoordinate(getString(R.string.PoleTown), GlobalCoordinate(43.05617234755742, 141.3531018421007)),

        UndergroundAnnotationCoordinate(getString(R.string.MapLabelConcourse, getString(R.string.StationSusukino)), GlobalCoordinate(43.05556065759687, 141.3531642995155))
)

// tanukikojiAnnotationCoordinates
val tanukikojiAnnotationCoordinates: List<AnnotationCoordinate> = listOf(
        AnnotationCoordinate(getString(R.string.TanukiKoji), GlobalCoordinate(43.05686027200936, 141.34956963622292)),
        AnnotationCoordinate(getString(R.string.TanukiKoji), GlobalCoordinate(43.05745203982917, 141.3541998780219))
)

// stationCoordinates
val stationCoordinates: List<StationCoordinate> = listOf(
        StationCoordinate(GlobalCoordinate(43.06656150744981, 141.3504912177656), getString(R.string.StationSapporo)),

        StationCoordinate(GlobalCoordinate(43.065554168145724, 141.3509182154885), getString(R.string.StationSapporo)),

        StationCoordinate(GlobalCoordinate(43.06711227356529, 141.3536865678496), getString(R.string.StationSapporo)),

        StationCoordinate(GlobalCoordinate(43.065971325071246, 141.35394812412832), getString(R.string.StationSapporo)),

        StationCoordinate(GlobalCoordinate(43.060554243017215, 141.3520649024018), getString(R.string.StationOdori)),

        StationCoordinate(GlobalCoordinate(43.06010242709922, 141.35144397065676), getString(R.string.StationOdori)),

        StationCoordinate(GlobalCoordinate(43.059579388077225, 141.35228973782552), getString(R.string.StationOdori)),

        StationCoordinate(GlobalCoordinate(43.06026870475883, 141.3530347667975), getString(R.string.StationOdori)),

        StationCoordinate(GlobalCoordinate(43.05515859648115, 141.35336700958536), getString(R.string.StationSusukino))
)

// landmarkCoordinates
val landmarkCoordinates: List<LandmarkCoordinate> = listOf(
        LandmarkCoordinate(GlobalCoordinate(43.0685515390281, 141.3505961336257), R.drawable.map_sapporo_st, getString(R.string.JRSapporoSta)),
        LandmarkCoordinate(GlobalCoordinate(43.062701066790254, 141.35354689563016), R.drawable.map_clocktower, getString(R.string.ClockTower)),
        LandmarkCoordinate(GlobalCoordinate(43.06132653210895, 141.35618960346983), R.drawable.map_tv_tower, ""),
        LandmarkCoordinate(GlobalCoordinate(43.06405669141727, 141.3474202894044), R.drawable.map_city_hall, getString(R.string.FormerOffice))
)

// arrowCoordinates
val arrowCoordinates: List<ArrowCordinate> = listOf(
        ArrowCordinate(GlobalCoordinate(43.067072225566406, 141.3504237029397), R.drawable.map_arrow_station, 13, 202),
        ArrowCordinate(GlobalCoordinate(43.06171111414037, 141.352915859441), R.drawable.map_arrow_clocktower, 272, 252)
)

// navigateCoordinates
val navigateCoordinates: List<NavigateCordinate> = listOf(
        NavigateCordinate(GlobalCoordinate(43.06710226738712, 141.35084156866156), getString(R.string.ForJRSapporo, 140)),
        NavigateCordinate(GlobalCoordinate(43.062282979582314, 141.3524138588842), getString(R.string.ForClockTower, 140)),
        NavigateCordinate(GlobalCoordinate(43.06165847743064, 141.35373725653147), getString(R.string.ForClockTower, 130))
)

// linkCoordinates
val linkCoordinates: List<LinkCordinate> = listOf(
        LinkCordinate(GlobalCoordinate(43.05907526589259, 141.35104740464956), getString(R.string.Tram), getString(R.string.Tram_Nishi4Chome), MapElementKind.Tram, MapFloor.Ground)
)
